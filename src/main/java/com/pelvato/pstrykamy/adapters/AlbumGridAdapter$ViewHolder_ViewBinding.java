/*
 * Connects the image, name and photo count views of one album cell to AlbumGridAdapter.ViewHolder,
 * and clears them on unbind.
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

public class AlbumGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlbumGridAdapter.ViewHolder target;

  @UiThread
  public AlbumGridAdapter$ViewHolder_ViewBinding(AlbumGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the cell layout lacks that id or holds the wrong
    // view type.
    target.cellImage = Utils.findRequiredViewAsType(source, R.id.album_grid_cell_image, "field 'cellImage'", SquareImageView.class);
    target.cellTitle = Utils.findRequiredViewAsType(source, R.id.album_grid_cell_name, "field 'cellTitle'", TextView.class);
    target.cellPhotoCount = Utils.findRequiredViewAsType(source, R.id.album_grid_cell_photo_count, "field 'cellPhotoCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumGridAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cellImage = null;
    target.cellTitle = null;
    target.cellPhotoCount = null;
  }
}
