/*
 * Binds the per-photo child holder of PhotoCartAdapter. The parent binding binds the inherited
 * counter views first, then the photo image, frame overlay, quality label, edit icon and frame
 * icon are found by ID and assigned to the holder. unbind nulls these five fields and then calls
 * the parent unbind, so the counter views are released too.
 */
package com.pelvato.pstrykamy.adapters.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.views.FormatRatioImageView;

public class PhotoCartAdapter$PhotoViewHolder_ViewBinding extends CartAdapter$CounterViewHolder_ViewBinding {
  private PhotoCartAdapter.PhotoViewHolder target;

  @UiThread
  public PhotoCartAdapter$PhotoViewHolder_ViewBinding(PhotoCartAdapter.PhotoViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Both image views are FormatRatioImageView, which PhotoCartAdapter later sizes from the
    // product's format.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.photo_list_item_image, "field 'itemImage'", FormatRatioImageView.class);
    target.itemFrame = Utils.findRequiredViewAsType(source, R.id.photo_list_item_frame, "field 'itemFrame'", FormatRatioImageView.class);
    target.itemQualityIndicator = Utils.findRequiredViewAsType(source, R.id.photo_list_item_quality_indicator, "field 'itemQualityIndicator'", TextView.class);
    target.itemEditIcon = Utils.findRequiredViewAsType(source, R.id.photo_list_item_edit_icon, "field 'itemEditIcon'", ImageView.class);
    target.itemFrameIcon = Utils.findRequiredViewAsType(source, R.id.photo_list_item_frame_icon, "field 'itemFrameIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoCartAdapter.PhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a repeated unbind throw.
    this.target = null;

    target.itemImage = null;
    target.itemFrame = null;
    target.itemQualityIndicator = null;
    target.itemEditIcon = null;
    target.itemFrameIcon = null;

    super.unbind();
  }
}
