/*
 * Binds the four views of a checkout shipment row to its holder: primary text, secondary text,
 * price and the arrow image. On unbind it nulls them again. A missing id, or a view of the wrong
 * type, throws an exception naming the field.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class CheckoutShipmentListAdapter$ShipmentViewHolder_ViewBinding implements Unbinder {
  private CheckoutShipmentListAdapter.ShipmentViewHolder target;

  @UiThread
  public CheckoutShipmentListAdapter$ShipmentViewHolder_ViewBinding(
      CheckoutShipmentListAdapter.ShipmentViewHolder target, View source) {
    this.target = target;

    target.itemShipmentPrimaryText = Utils.findRequiredViewAsType(source, R.id.item_checkout_shipment_primary_text, "field 'itemShipmentPrimaryText'", TextView.class);
    target.itemShipmentSecondaryText = Utils.findRequiredViewAsType(source, R.id.item_checkout_shipment_secondary_text, "field 'itemShipmentSecondaryText'", TextView.class);
    target.itemShipmentPrice = Utils.findRequiredViewAsType(source, R.id.item_checkout_shipment_price, "field 'itemShipmentPrice'", TextView.class);
    target.itemShipmentArrow = Utils.findRequiredViewAsType(source, R.id.item_checkout_shipment_arrow, "field 'itemShipmentArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutShipmentListAdapter.ShipmentViewHolder target = this.target;
    // Clearing the target before the fields makes a second unbind throw instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemShipmentPrimaryText = null;
    target.itemShipmentSecondaryText = null;
    target.itemShipmentPrice = null;
    target.itemShipmentArrow = null;
  }
}
