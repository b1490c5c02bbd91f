/*
 * Binds TShirtColorAdapter.ViewHolder.itemColorImage to the view with id item_color_image inside a
 * row, and releases it on unbind. The lookup throws when that view is missing or is not a
 * RoundedImageView.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelvato.pstrykamy.R;

public class TShirtColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TShirtColorAdapter.ViewHolder target;

  @UiThread
  public TShirtColorAdapter$ViewHolder_ViewBinding(TShirtColorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemColorImage = Utils.findRequiredViewAsType(source, R.id.item_color_image, "field 'itemColorImage'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TShirtColorAdapter.ViewHolder target = this.target;
    // unbind works only once, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemColorImage = null;
  }
}
