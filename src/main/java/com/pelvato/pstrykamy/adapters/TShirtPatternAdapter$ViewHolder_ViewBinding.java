/*
 * Wires a TShirtPatternAdapter.ViewHolder's five view fields to views found by id inside its item
 * view, and clears them again on unbind. Each lookup goes through ButterKnife's Utils helpers,
 * which take a field description used in the error raised when a required view is absent or of the
 * wrong type.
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

public class TShirtPatternAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TShirtPatternAdapter.ViewHolder target;

  @UiThread
  public TShirtPatternAdapter$ViewHolder_ViewBinding(TShirtPatternAdapter.ViewHolder target,
      View source) {
    // The held target marks the binding as live; unbind reads and clears it, so it is the only
    // state this class keeps.
    this.target = target;

    target.itemPatternImage = Utils.findRequiredViewAsType(source, R.id.item_pattern_image, "field 'itemPatternImage'", ImageView.class);
    target.itemPatternPrice = Utils.findRequiredViewAsType(source, R.id.item_pattern_price, "field 'itemPatternPrice'", TextView.class);
    target.itemPatternPriceStriked = Utils.findRequiredViewAsType(source, R.id.item_pattern_price_striked, "field 'itemPatternPriceStriked'", TextView.class);
    target.itemPatternPriceWithoutStrike = Utils.findRequiredViewAsType(source, R.id.item_pattern_price_without_striked, "field 'itemPatternPriceWithoutStrike'", TextView.class);
    // The container is looked up as a plain View, so no type check is made for it.
    target.itemPatternPriceWithStrikeContainer = Utils.findRequiredView(source, R.id.item_pattern_price_striked_container, "field 'itemPatternPriceWithStrikeContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TShirtPatternAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPatternImage = null;
    target.itemPatternPrice = null;
    target.itemPatternPriceStriked = null;
    target.itemPatternPriceWithoutStrike = null;
    target.itemPatternPriceWithStrikeContainer = null;
  }
}
