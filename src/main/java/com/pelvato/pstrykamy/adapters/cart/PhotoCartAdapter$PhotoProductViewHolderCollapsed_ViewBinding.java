/*
 * Binds the collapsed product-header holder of PhotoCartAdapter to its views. The constructor
 * looks up six required views by ID in the given source view and stores them in the holder's
 * fields, and unbind clears those fields again. The two calls are meant to run once each, in that
 * order, because unbind refuses a second call.
 */
package com.pelvato.pstrykamy.adapters.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

/**
 * Implements ButterKnife's Unbinder so the owner can later release the holder's view references.
 */
public class PhotoCartAdapter$PhotoProductViewHolderCollapsed_ViewBinding implements Unbinder {
  private PhotoCartAdapter.PhotoProductViewHolderCollapsed target;

  @UiThread
  public PhotoCartAdapter$PhotoProductViewHolderCollapsed_ViewBinding(
      PhotoCartAdapter.PhotoProductViewHolderCollapsed target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the ID is absent or has the wrong type,
    // so the layout must contain all six views.
    target.productListHeader = Utils.findRequiredViewAsType(source, R.id.product_list_header, "field 'productListHeader'", LinearLayout.class);
    target.productLabel = Utils.findRequiredViewAsType(source, R.id.product_list_item_label, "field 'productLabel'", TextView.class);
    target.productArrow = Utils.findRequiredViewAsType(source, R.id.product_list_item_arrow, "field 'productArrow'", ImageView.class);
    target.productCount = Utils.findRequiredViewAsType(source, R.id.product_list_item_count, "field 'productCount'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_list_item_additions, "field 'productPrice'", TextView.class);
    target.productTotalCost = Utils.findRequiredViewAsType(source, R.id.product_list_item_paper_type, "field 'productTotalCost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoCartAdapter.PhotoProductViewHolderCollapsed target = this.target;
    // A null target means unbind already ran, and clearing target first makes any later call fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productListHeader = null;
    target.productLabel = null;
    target.productArrow = null;
    target.productCount = null;
    target.productPrice = null;
    target.productTotalCost = null;
  }
}
