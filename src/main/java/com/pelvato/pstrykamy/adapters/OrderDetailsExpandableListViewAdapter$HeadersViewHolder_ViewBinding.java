/*
 * Binds the five text views of the order-details header into a HeadersViewHolder when constructed:
 * order number, recipient, shipment type, package type and price. unbind clears all five and the
 * target reference. Once target is null, a further unbind throws IllegalStateException, so each
 * binding is released only once.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class OrderDetailsExpandableListViewAdapter$HeadersViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsExpandableListViewAdapter.HeadersViewHolder target;

  @UiThread
  public OrderDetailsExpandableListViewAdapter$HeadersViewHolder_ViewBinding(
      OrderDetailsExpandableListViewAdapter.HeadersViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order. The first id that is missing from source, or holds the wrong
    // view type, stops construction with an error naming that field, and the later fields stay
    // unset.
    target.orderNumberTextView = Utils.findRequiredViewAsType(source, R.id.order_number_text_view, "field 'orderNumberTextView'", TextView.class);
    target.recipientTextView = Utils.findRequiredViewAsType(source, R.id.recipient_text_view, "field 'recipientTextView'", TextView.class);
    target.shipmentTextView = Utils.findRequiredViewAsType(source, R.id.shipment_type_text_view, "field 'shipmentTextView'", TextView.class);
    target.packageTextView = Utils.findRequiredViewAsType(source, R.id.package_type_text_view, "field 'packageTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_text_view, "field 'priceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsExpandableListViewAdapter.HeadersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNumberTextView = null;
    target.recipientTextView = null;
    target.shipmentTextView = null;
    target.packageTextView = null;
    target.priceTextView = null;
  }
}
