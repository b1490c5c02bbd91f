/*
 * Finds a main-menu row's image and title views and stores them in a
 * MainMenuListAdapter.ViewHolder as soon as it is built. unbind later clears those references and
 * may run only once, because a second call finds target already null and throws
 * IllegalStateException.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class MainMenuListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainMenuListAdapter.ViewHolder target;

  @UiThread
  public MainMenuListAdapter$ViewHolder_ViewBinding(MainMenuListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming the field when source has no such id or the view there is not an
    // ImageView.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.main_menu_item_image, "field 'itemImage'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.main_menu_item_title, "field 'itemTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMenuListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.itemTitle = null;
  }
}
