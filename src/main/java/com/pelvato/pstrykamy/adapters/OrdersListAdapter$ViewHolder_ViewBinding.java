/*
 * Fills the view fields of an OrdersListAdapter.ViewHolder from a row view and clears them again.
 * The constructor looks up each of the nine views by id and assigns it to the holder; unbind drops
 * the holder reference first and then nulls the same fields, so each binding can be unbound only
 * once.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class OrdersListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; it is null once unbind has run, which is how a second unbind is
     * detected.
     */
    private OrdersListAdapter.ViewHolder target;

    @UiThread
    public OrdersListAdapter$ViewHolder_ViewBinding(OrdersListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup must find a view of the given type under source, and the quoted field name
        // goes into the exception message when it does not, so a layout missing any of these ids
        // fails at bind time rather than later.
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.orders_list_item_price, "field 'priceTextView'", TextView.class);
        target.idNumberTextView = Utils.findRequiredViewAsType(source, R.id.orders_list_item_number, "field 'idNumberTextView'", TextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.orders_list_item_name_surname, "field 'nameTextView'", TextView.class);
        target.totalNumberOfPhotos = Utils.findRequiredViewAsType(source, R.id.orders_list_item_total_number_of_photos, "field 'totalNumberOfPhotos'", TextView.class);
        target.typeImage = Utils.findRequiredViewAsType(source, R.id.orders_list_item_order_type_image, "field 'typeImage'", ImageView.class);
        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.orders_list_item_status, "field 'statusTextView'", TextView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.orders_list_item_date_time, "field 'dateTextView'", TextView.class);
        target.detailsClickableTextView = Utils.findRequiredViewAsType(source, R.id.details_text_view, "field 'detailsClickableTextView'", TextView.class);
        target.orderStatusLayout = Utils.findRequiredViewAsType(source, R.id.order_status_layout, "field 'orderStatusLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrdersListAdapter.ViewHolder target = this.target;
        // A second call finds the reference already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.priceTextView = null;
        target.idNumberTextView = null;
        target.nameTextView = null;
        target.totalNumberOfPhotos = null;
        target.typeImage = null;
        target.statusTextView = null;
        target.dateTextView = null;
        target.detailsClickableTextView = null;
        target.orderStatusLayout = null;
    }
}
