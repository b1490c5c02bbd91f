/*
 * Binds OrdersFragment's three order lists and its empty overlay to their views by id, and wires
 * the product-selection button to onGoToProductSelectionClick through a DebouncingOnClickListener,
 * which ignores a repeat click arriving before the previous one has been handled. The button view
 * is kept in a field only so that unbind can remove its listener later. unbind nulls the target
 * before anything else, so a second call throws IllegalStateException, and then clears every bound
 * field.
 */
package com.pelvato.pstrykamy.fragments.orders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.views.ExpandableHeightListView;

public class OrdersFragment_ViewBinding implements Unbinder {
  private OrdersFragment target;

  private View ordersButtonGoToProductSelection;

  @UiThread
  public OrdersFragment_ViewBinding(final OrdersFragment target, View source) {
    this.target = target;

    target.awaitingOrdersList = Utils.findRequiredViewAsType(source, R.id.orders_awaiting_list, "field 'awaitingOrdersList'", ExpandableHeightListView.class);
    target.inProgressOrdersList = Utils.findRequiredViewAsType(source, R.id.orders_in_progress_list, "field 'inProgressOrdersList'", ExpandableHeightListView.class);
    target.sentOrdersList = Utils.findRequiredViewAsType(source, R.id.orders_sent_list, "field 'sentOrdersList'", ExpandableHeightListView.class);
    target.ordersEmptyOverlay = Utils.findRequiredViewAsType(source, R.id.orders_empty_overlay, "field 'ordersEmptyOverlay'", LinearLayout.class);
    View view;
    // findRequiredView throws if the id is absent, naming the click method in its message.
    view = Utils.findRequiredView(source, R.id.orders_button_go_to_product_selection, "method 'onGoToProductSelectionClick'");
    ordersButtonGoToProductSelection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The anonymous listener holds the final target, so it keeps the fragment reachable until
        // unbind removes it.
        target.onGoToProductSelectionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.awaitingOrdersList = null;
    target.inProgressOrdersList = null;
    target.sentOrdersList = null;
    target.ordersEmptyOverlay = null;

    // Removing the listener drops the listener's reference to the fragment, and nulling the field
    // releases the view itself.
    ordersButtonGoToProductSelection.setOnClickListener(null);
    ordersButtonGoToProductSelection = null;
  }
}
