/*
 * Binds the pattern and emblem ImageViews of TShirtEmblemAdapter.ViewHolder to the ids
 * item_emblem_pattern_image and item_emblem_emblem_image in a row, and clears both on unbind. A
 * missing view or a view of the wrong type makes the lookup throw.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class TShirtEmblemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TShirtEmblemAdapter.ViewHolder target;

  @UiThread
  public TShirtEmblemAdapter$ViewHolder_ViewBinding(TShirtEmblemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.patternImage = Utils.findRequiredViewAsType(source, R.id.item_emblem_pattern_image, "field 'patternImage'", ImageView.class);
    target.emblemImage = Utils.findRequiredViewAsType(source, R.id.item_emblem_emblem_image, "field 'emblemImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TShirtEmblemAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patternImage = null;
    target.emblemImage = null;
  }
}
