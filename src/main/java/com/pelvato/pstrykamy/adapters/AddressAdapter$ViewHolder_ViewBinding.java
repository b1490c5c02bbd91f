/*
 * Connects the views of one address row to the fields of AddressAdapter.ViewHolder, and later
 * drops those references.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class AddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in; it is set to null by unbind so a second unbind can be detected.
   */
  private AddressAdapter.ViewHolder target;

  @UiThread
  public AddressAdapter$ViewHolder_ViewBinding(AddressAdapter.ViewHolder target, View source) {
    // Each lookup throws if its id is missing from the row, and the message names the field, so
    // the layout must hold all seven views.
    this.target = target;

    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_movable_container, "field 'swipeContainer'", FrameLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.address_list_item_name_surname, "field 'name'", TextView.class);
    target.street = Utils.findRequiredViewAsType(source, R.id.address_list_item_street_no, "field 'street'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.address_list_item_zip_city, "field 'city'", TextView.class);
    target.selected = Utils.findRequiredViewAsType(source, R.id.address_list_item_selected, "field 'selected'", ImageView.class);
    // otherSelected and container are kept as plain Views, so they need no type check.
    target.otherSelected = Utils.findRequiredView(source, R.id.address_list_item_other_selected, "field 'otherSelected'");
    target.container = Utils.findRequiredView(source, R.id.address_list_item_container, "field 'container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeContainer = null;
    target.name = null;
    target.street = null;
    target.city = null;
    target.selected = null;
    target.otherSelected = null;
    target.container = null;
  }
}
