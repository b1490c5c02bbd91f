/*
 * Finds the child row's ExpandableGridView by child_grid_view and stores it in an
 * OrderDetailsExpandableListViewAdapter.ChildGridViewHolder. unbind nulls that field and may run
 * once; calling it again throws IllegalStateException.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.views.ExpandableGridView;

public class OrderDetailsExpandableListViewAdapter$ChildGridViewHolder_ViewBinding implements Unbinder {
  private OrderDetailsExpandableListViewAdapter.ChildGridViewHolder target;

  @UiThread
  public OrderDetailsExpandableListViewAdapter$ChildGridViewHolder_ViewBinding(
      OrderDetailsExpandableListViewAdapter.ChildGridViewHolder target, View source) {
    this.target = target;

    // Throws an error naming photosGridView when source has no such view or the view is not an
    // ExpandableGridView.
    target.photosGridView = Utils.findRequiredViewAsType(source, R.id.child_grid_view, "field 'photosGridView'", ExpandableGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsExpandableListViewAdapter.ChildGridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photosGridView = null;
  }
}
