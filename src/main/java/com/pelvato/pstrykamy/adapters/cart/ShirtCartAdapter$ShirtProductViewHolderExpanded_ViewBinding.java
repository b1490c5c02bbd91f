/*
 * Binds the preview and delete buttons of the expanded child row onto a
 * ShirtCartAdapter.ShirtProductViewHolderExpanded, and clears them again on unbind. The
 * constructor first runs the parent binding with the same target and source, then looks up both
 * LinearLayouts by id.
 */
package com.pelvato.pstrykamy.adapters.cart;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class ShirtCartAdapter$ShirtProductViewHolderExpanded_ViewBinding extends CartAdapter$CounterViewHolder_ViewBinding {
  private ShirtCartAdapter.ShirtProductViewHolderExpanded target;

  @UiThread
  public ShirtCartAdapter$ShirtProductViewHolderExpanded_ViewBinding(ShirtCartAdapter.ShirtProductViewHolderExpanded target,
      View source) {
    super(target, source);

    this.target = target;

    target.previewButton = Utils.findRequiredViewAsType(source, R.id.item_cupsell_list_expanded_preview_button, "field 'previewButton'", LinearLayout.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.item_cupsell_list_expanded_delete_button, "field 'deleteButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShirtCartAdapter.ShirtProductViewHolderExpanded target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewButton = null;
    target.deleteButton = null;

    // Clears this level's two fields before handing over to the parent unbind.
    super.unbind();
  }
}
