/*
 * Binds TShirtDetailsPhotoAdapter.ViewHolder.detailsPhoto to the ImageView with id
 * item_details_photo in a row and clears it on unbind. The lookup throws if the view is missing or
 * is of another type.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class TShirtDetailsPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TShirtDetailsPhotoAdapter.ViewHolder target;

  @UiThread
  public TShirtDetailsPhotoAdapter$ViewHolder_ViewBinding(TShirtDetailsPhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.detailsPhoto = Utils.findRequiredViewAsType(source, R.id.item_details_photo, "field 'detailsPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TShirtDetailsPhotoAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailsPhoto = null;
  }
}
