/*
 * Binds a product row's views into a ParentViewHolder as it is built: label, count, additions,
 * paper type, arrow image and the header layout. unbind drops the target first and then nulls each
 * of the six fields. It throws IllegalStateException if the bindings were already cleared.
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

public class OrderDetailsExpandableListViewAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsExpandableListViewAdapter.ParentViewHolder target;

  @UiThread
  public OrderDetailsExpandableListViewAdapter$ParentViewHolder_ViewBinding(
      OrderDetailsExpandableListViewAdapter.ParentViewHolder target, View source) {
    this.target = target;

    // Each required lookup checks both that the view exists and its type. For example, a
    // product_list_header that is not a LinearLayout ends construction with an error naming
    // listHeader.
    target.productLabel = Utils.findRequiredViewAsType(source, R.id.product_list_item_label, "field 'productLabel'", TextView.class);
    target.productCount = Utils.findRequiredViewAsType(source, R.id.product_list_item_count, "field 'productCount'", TextView.class);
    target.productAdditions = Utils.findRequiredViewAsType(source, R.id.product_list_item_additions, "field 'productAdditions'", TextView.class);
    target.productPaperType = Utils.findRequiredViewAsType(source, R.id.product_list_item_paper_type, "field 'productPaperType'", TextView.class);
    target.itemProductArrow = Utils.findRequiredViewAsType(source, R.id.product_list_item_arrow, "field 'itemProductArrow'", ImageView.class);
    target.listHeader = Utils.findRequiredViewAsType(source, R.id.product_list_header, "field 'listHeader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before nulling the field lets the clear-out below still reach
    // the holder.
    OrderDetailsExpandableListViewAdapter.ParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productLabel = null;
    target.productCount = null;
    target.productAdditions = null;
    target.productPaperType = null;
    target.itemProductArrow = null;
    target.listHeader = null;
  }
}
