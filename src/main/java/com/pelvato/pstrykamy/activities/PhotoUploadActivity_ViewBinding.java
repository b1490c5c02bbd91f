/*
 * Binds PhotoUploadActivity's grid and count indicator from the given root, by default the decor
 * view, and throws if either required view is missing or of the wrong type. unbind sets both
 * fields to null and throws if it is called a second time.
 */
package com.pelvato.pstrykamy.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class PhotoUploadActivity_ViewBinding implements Unbinder {
  private PhotoUploadActivity target;

  @UiThread
  public PhotoUploadActivity_ViewBinding(PhotoUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoUploadActivity_ViewBinding(PhotoUploadActivity target, View source) {
    this.target = target;

    target.photoUploadGrid = Utils.findRequiredViewAsType(source, R.id.photo_upload_grid, "field 'photoUploadGrid'", RecyclerView.class);
    target.photoUploadCountIndicator = Utils.findRequiredViewAsType(source, R.id.photo_upload_count_indicator, "field 'photoUploadCountIndicator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoUploadGrid = null;
    target.photoUploadCountIndicator = null;
  }
}
