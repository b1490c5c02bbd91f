/*
 * Connects the eight views of a cart group row to the fields of
 * ShirtCartAdapter.ShirtProductViewHolder, and releases them again. The constructor looks up each
 * view by id in the source view and casts it to the expected widget type. Unbind clears the stored
 * target first and then every field, so a second call throws instead of quietly doing nothing.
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

public class ShirtCartAdapter$ShirtProductViewHolder_ViewBinding implements Unbinder {
  private ShirtCartAdapter.ShirtProductViewHolder target;

  @UiThread
  public ShirtCartAdapter$ShirtProductViewHolder_ViewBinding(ShirtCartAdapter.ShirtProductViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the inflated layout or the view has
    // another type, and the quoted field name appears in that error.
    target.listHeader = Utils.findRequiredViewAsType(source, R.id.item_cupsell_list_root, "field 'listHeader'", LinearLayout.class);
    target.shirtImage = Utils.findRequiredViewAsType(source, R.id.item_cupsell_list_shirt_image, "field 'shirtImage'", ImageView.class);
    target.emblemImage = Utils.findRequiredViewAsType(source, R.id.item_cupsell_list_emblem_image, "field 'emblemImage'", ImageView.class);
    target.itemCount = Utils.findRequiredViewAsType(source, R.id.item_cupsell_list_item_count, "field 'itemCount'", TextView.class);
    target.additionalInfo = Utils.findRequiredViewAsType(source, R.id.item_cupsell_list_item_additions, "field 'additionalInfo'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_cupsell_list_price, "field 'itemPrice'", TextView.class);
    target.itemPriceStriked = Utils.findRequiredViewAsType(source, R.id.item_cupsell_list_price_striked, "field 'itemPriceStriked'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.item_cupsell_product_arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShirtCartAdapter.ShirtProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listHeader = null;
    target.shirtImage = null;
    target.emblemImage = null;
    target.itemCount = null;
    target.additionalInfo = null;
    target.itemPrice = null;
    target.itemPriceStriked = null;
    target.arrow = null;
  }
}
