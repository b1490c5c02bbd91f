/*
 * Looks up the four text views of a checkout detail row by their layout ids and stores them in the
 * matching fields of the row's view holder, then clears those fields again on unbind. Each lookup
 * throws an exception naming the field if the id is missing from the row or the view found is not
 * a TextView.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class CheckoutDetailsAdapter$OrderDetailsViewHolder_ViewBinding implements Unbinder {
  private CheckoutDetailsAdapter.OrderDetailsViewHolder target;

  @UiThread
  public CheckoutDetailsAdapter$OrderDetailsViewHolder_ViewBinding(
      CheckoutDetailsAdapter.OrderDetailsViewHolder target, View source) {
    this.target = target;

    target.itemShipmentDetailsName = Utils.findRequiredViewAsType(source, R.id.checkout_details_item_name, "field 'itemShipmentDetailsName'", TextView.class);
    target.itemShipmentDetailsSubtitle = Utils.findRequiredViewAsType(source, R.id.checkout_details_item_subtitle, "field 'itemShipmentDetailsSubtitle'", TextView.class);
    target.itemShipmentDetailsPrice = Utils.findRequiredViewAsType(source, R.id.checkout_details_item_price, "field 'itemShipmentDetailsPrice'", TextView.class);
    target.itemShipmentDetailsStrikedPrice = Utils.findRequiredViewAsType(source, R.id.checkout_details_item_price_strike, "field 'itemShipmentDetailsStrikedPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutDetailsAdapter.OrderDetailsViewHolder target = this.target;
    // Unbinding works only once: the target is cleared before its fields, so a second call finds
    // null and throws instead of touching an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemShipmentDetailsName = null;
    target.itemShipmentDetailsSubtitle = null;
    target.itemShipmentDetailsPrice = null;
    target.itemShipmentDetailsStrikedPrice = null;
  }
}
