/*
 * Fills the seven view fields of a photo grid cell holder from an inflated cell, and nulls them
 * again on unbind. The image and the three text views are checked against their classes; the two
 * overlays and the tick are taken as plain views. unbind works once per binding and throws on a
 * second call.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.views.SquareImageView;

public class PhotoGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private PhotoGridAdapter.ViewHolder target;

  @UiThread
  public PhotoGridAdapter$ViewHolder_ViewBinding(PhotoGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cellImage = Utils.findRequiredViewAsType(source, R.id.photo_grid_cell_image, "field 'cellImage'", SquareImageView.class);
    // Plain lookup with no type check, since the field is declared as View. It still throws when
    // the id is absent.
    target.cellOverlay = Utils.findRequiredView(source, R.id.photo_grid_cell_overlay, "field 'cellOverlay'");
    target.cellUnselectedOverlay = Utils.findRequiredView(source, R.id.photo_grid_cell_unselected_overlay, "field 'cellUnselectedOverlay'");
    target.cellTick = Utils.findRequiredView(source, R.id.photo_grid_cell_overlay_tick, "field 'cellTick'");
    target.folderName = Utils.findRequiredViewAsType(source, R.id.photo_grid_cell_folder_name, "field 'folderName'", TextView.class);
    target.cellPhotoCount = Utils.findRequiredViewAsType(source, R.id.album_grid_cell_photo_count, "field 'cellPhotoCount'", TextView.class);
    target.qualityIndicator = Utils.findRequiredViewAsType(source, R.id.album_grid_cell_item_quality_indicator, "field 'qualityIndicator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cellImage = null;
    target.cellOverlay = null;
    target.cellUnselectedOverlay = null;
    target.cellTick = null;
    target.folderName = null;
    target.cellPhotoCount = null;
    target.qualityIndicator = null;
  }
}
