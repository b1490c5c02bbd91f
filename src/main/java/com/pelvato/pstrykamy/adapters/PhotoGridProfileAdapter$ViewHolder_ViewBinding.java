/*
 * Fills the four view fields of a profile grid cell holder from the shared photo grid cell layout,
 * and nulls them on unbind. Only the image is checked against its class; the overlays and the tick
 * are plain lookups. A second unbind throws.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.views.SquareImageView;

public class PhotoGridProfileAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the second-call check tests exactly this.
   */
  private PhotoGridProfileAdapter.ViewHolder target;

  @UiThread
  public PhotoGridProfileAdapter$ViewHolder_ViewBinding(PhotoGridProfileAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cellImage = Utils.findRequiredViewAsType(source, R.id.photo_grid_cell_image, "field 'cellImage'", SquareImageView.class);
    target.cellOverlay = Utils.findRequiredView(source, R.id.photo_grid_cell_overlay, "field 'cellOverlay'");
    target.cellUnselectedOverlay = Utils.findRequiredView(source, R.id.photo_grid_cell_unselected_overlay, "field 'cellUnselectedOverlay'");
    target.cellTick = Utils.findRequiredView(source, R.id.photo_grid_cell_overlay_tick, "field 'cellTick'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGridProfileAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cellImage = null;
    target.cellOverlay = null;
    target.cellUnselectedOverlay = null;
    target.cellTick = null;
  }
}
