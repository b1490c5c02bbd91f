/*
 * Connects OrdersDetailsFragment's productsExpandableListView field to the view with id
 * expandable_products_list_view inside the given root view, and unbind clears it again. The target
 * reference also marks the bound state: unbind nulls it first, so a second unbind throws
 * IllegalStateException.
 */
package com.pelvato.pstrykamy.fragments.orders;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class OrdersDetailsFragment_ViewBinding implements Unbinder {
  private OrdersDetailsFragment target;

  @UiThread
  public OrdersDetailsFragment_ViewBinding(OrdersDetailsFragment target, View source) {
    this.target = target;

    target.productsExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_products_list_view, "field 'productsExpandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productsExpandableListView = null;
  }
}
