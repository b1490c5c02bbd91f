/*
 * Finds a grid cell's image and progress bar in the cell view and stores them in an
 * OrderDetailsChildGridViewAdapter.ViewHolder. unbind sets both back to null, and a second unbind
 * throws IllegalStateException because the first one already cleared target.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class OrderDetailsChildGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsChildGridViewAdapter.ViewHolder target;

  @UiThread
  public OrderDetailsChildGridViewAdapter$ViewHolder_ViewBinding(
      OrderDetailsChildGridViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view there
    // has another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.order_details_child_image, "field 'imageView'", ImageView.class);
    target.gridItemProgressBar = Utils.findRequiredViewAsType(source, R.id.photo_grid_item_progress_bar, "field 'gridItemProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsChildGridViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.gridItemProgressBar = null;
  }
}
