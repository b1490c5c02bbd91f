/*
 * Finds the five views of a checkout photo format row by their layout ids and assigns them to the
 * holder's fields: four TextViews and one ImageView. On unbind it nulls all five fields. Each
 * lookup throws an exception naming the field if its id is absent or its view has another type.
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

public class CheckoutPhotoFormatListAdapter$PhotoFormatViewHolder_ViewBinding implements Unbinder {
  private CheckoutPhotoFormatListAdapter.PhotoFormatViewHolder target;

  @UiThread
  public CheckoutPhotoFormatListAdapter$PhotoFormatViewHolder_ViewBinding(
      CheckoutPhotoFormatListAdapter.PhotoFormatViewHolder target, View source) {
    this.target = target;

    target.itemPhotoFormatLabel = Utils.findRequiredViewAsType(source, R.id.item_checkout_photo_format_label, "field 'itemPhotoFormatLabel'", TextView.class);
    target.itemPhotoFormatPrimaryText = Utils.findRequiredViewAsType(source, R.id.item_checkout_photo_format_primary_text, "field 'itemPhotoFormatPrimaryText'", TextView.class);
    target.itemPhotoFormatSecondaryText = Utils.findRequiredViewAsType(source, R.id.item_checkout_photo_format_secondary_text, "field 'itemPhotoFormatSecondaryText'", TextView.class);
    target.itemPhotoFormatPrice = Utils.findRequiredViewAsType(source, R.id.item_checkout_photo_format_price, "field 'itemPhotoFormatPrice'", TextView.class);
    // The arrow is the only view bound as an ImageView; a TextView at that id would fail the type
    // check.
    target.itemPhotoFormatArrow = Utils.findRequiredViewAsType(source, R.id.item_checkout_photo_format_arrow, "field 'itemPhotoFormatArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutPhotoFormatListAdapter.PhotoFormatViewHolder target = this.target;
    // The target is cleared first, so calling unbind a second time throws rather than nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPhotoFormatLabel = null;
    target.itemPhotoFormatPrimaryText = null;
    target.itemPhotoFormatSecondaryText = null;
    target.itemPhotoFormatPrice = null;
    target.itemPhotoFormatArrow = null;
  }
}
