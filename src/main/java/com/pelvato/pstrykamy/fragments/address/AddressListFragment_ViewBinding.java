/*
 * Binds AddressListFragment's four view fields to views found by id under the given root and
 * connects both add-address buttons and the start-shopping button to the fragment's click methods.
 * Each required lookup fails if the id is missing or has the wrong type. unbind undoes this once:
 * it clears the fields, detaches the listeners and rejects a second call.
 */
package com.pelvato.pstrykamy.fragments.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class AddressListFragment_ViewBinding implements Unbinder {
  private AddressListFragment target;

  /**
   * Each clickable view is kept so unbind can remove the listener from the same view it was set
   * on.
   */
  private View view2131296317;

  private View view2131296318;

  private View view2131296321;

  @UiThread
  public AddressListFragment_ViewBinding(final AddressListFragment target, View source) {
    this.target = target;

    View view;
    target.addressesHeader = Utils.findRequiredViewAsType(source, R.id.addresses_header, "field 'addressesHeader'", TextView.class);
    target.addressesRecyclerView = Utils.findRequiredViewAsType(source, R.id.addresses_recycler_view, "field 'addressesRecyclerView'", RecyclerView.class);
    target.addressesEmptyOverlay = Utils.findRequiredViewAsType(source, R.id.addresses_empty_overlay, "field 'addressesEmptyOverlay'", LinearLayout.class);
    target.emptyFill = Utils.findRequiredViewAsType(source, R.id.address_empty_fill, "field 'emptyFill'", ImageView.class);
    // Both add-address buttons call the same method, addNewAddress.
    view = Utils.findRequiredView(source, R.id.addresses_new_btn, "method 'addNewAddress'");
    view2131296317 = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.addresses_new_btn2, "method 'addNewAddress'");
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.addresses_start_shopping, "method 'setStartShopping'");
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStartShopping();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching views
    // that have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a call made partway through still sees the
    // bindings as gone.
    this.target = null;

    target.addressesHeader = null;
    target.addressesRecyclerView = null;
    target.addressesEmptyOverlay = null;
    target.emptyFill = null;

    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
  }
}
