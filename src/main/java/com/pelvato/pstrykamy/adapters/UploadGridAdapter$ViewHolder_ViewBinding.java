/*
 * Connects the five view fields of UploadGridAdapter.ViewHolder to views looked up by id in a grid
 * cell and nulls them on unbind. The image is checked as SquareImageView and the two bars as
 * ProgressBar, while the overlay and tick stay plain Views.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.views.SquareImageView;

public class UploadGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UploadGridAdapter.ViewHolder target;

  @UiThread
  public UploadGridAdapter$ViewHolder_ViewBinding(UploadGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cellImage = Utils.findRequiredViewAsType(source, R.id.upload_grid_cell_image, "field 'cellImage'", SquareImageView.class);
    target.cellOverlay = Utils.findRequiredView(source, R.id.upload_grid_cell_overlay, "field 'cellOverlay'");
    target.cellTick = Utils.findRequiredView(source, R.id.upload_grid_cell_overlay_tick, "field 'cellTick'");
    target.cellProgress = Utils.findRequiredViewAsType(source, R.id.upload_grid_cell_progress, "field 'cellProgress'", ProgressBar.class);
    target.cellSpinner = Utils.findRequiredViewAsType(source, R.id.upload_grid_cell_spinner, "field 'cellSpinner'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadGridAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the holder with no references to the cell's views.
    target.cellImage = null;
    target.cellOverlay = null;
    target.cellTick = null;
    target.cellProgress = null;
    target.cellSpinner = null;
  }
}
