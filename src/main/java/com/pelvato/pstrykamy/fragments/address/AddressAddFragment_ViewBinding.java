/*
 * Extends the shared address bindings with the add button. Its click passes the clicked view, cast
 * to TextView, to addAddress.
 */
package com.pelvato.pstrykamy.fragments.address;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class AddressAddFragment_ViewBinding extends AddressFragment_ViewBinding {
  private AddressAddFragment target;

  private View view2131296290;

  @UiThread
  public AddressAddFragment_ViewBinding(final AddressAddFragment target, View source) {
    // The parent binds the shared form fields first, so they are set before this listener can
    // fire.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_address_button, "method 'addAddress'");
    view2131296290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress(Utils.castParam(p0, "doClick", 0, "addAddress", 0, TextView.class));
      }
    });
  }

  @Override
  public void unbind() {
    // Only this class's own field is cleared here; super.unbind then clears the shared fields and
    // its own target behind a separate guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296290.setOnClickListener(null);
    view2131296290 = null;

    super.unbind();
  }
}
