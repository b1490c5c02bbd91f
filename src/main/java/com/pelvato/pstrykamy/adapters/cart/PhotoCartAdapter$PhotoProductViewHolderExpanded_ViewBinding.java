/*
 * Binds the expanded product-header holder. The parent CounterViewHolder binding runs first, then
 * the label, item-count and frame-icon views are found by ID and stored in the holder. unbind
 * reverses this: it clears its own three fields and then hands off to the parent's unbind.
 */
package com.pelvato.pstrykamy.adapters.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class PhotoCartAdapter$PhotoProductViewHolderExpanded_ViewBinding extends CartAdapter$CounterViewHolder_ViewBinding {
  private PhotoCartAdapter.PhotoProductViewHolderExpanded target;

  @UiThread
  public PhotoCartAdapter$PhotoProductViewHolderExpanded_ViewBinding(
      PhotoCartAdapter.PhotoProductViewHolderExpanded target, View source) {
    super(target, source);

    this.target = target;

    target.productExpandedLabel = Utils.findRequiredViewAsType(source, R.id.product_list_item_expanded_label, "field 'productExpandedLabel'", TextView.class);
    target.productExpandedCount = Utils.findRequiredViewAsType(source, R.id.product_list_item_expanded_count, "field 'productExpandedCount'", TextView.class);
    target.productExpandedFrame = Utils.findRequiredViewAsType(source, R.id.product_list_item_expanded_frame, "field 'productExpandedFrame'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoCartAdapter.PhotoProductViewHolderExpanded target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This class keeps its own target, separate from the parent's. Nulling it makes a second
    // unbind throw here, before the parent is reached.
    this.target = null;

    target.productExpandedLabel = null;
    target.productExpandedCount = null;
    target.productExpandedFrame = null;

    super.unbind();
  }
}
