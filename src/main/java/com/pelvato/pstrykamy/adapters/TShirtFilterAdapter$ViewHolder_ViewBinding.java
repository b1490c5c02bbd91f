/*
 * Binds TShirtFilterAdapter.ViewHolder.filterImage to the ImageView with id filter_image in a row
 * and sets it back to null on unbind. The lookup throws if the view is absent or is not an
 * ImageView.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class TShirtFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TShirtFilterAdapter.ViewHolder target;

  @UiThread
  public TShirtFilterAdapter$ViewHolder_ViewBinding(TShirtFilterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.filterImage = Utils.findRequiredViewAsType(source, R.id.filter_image, "field 'filterImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TShirtFilterAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterImage = null;
  }
}
