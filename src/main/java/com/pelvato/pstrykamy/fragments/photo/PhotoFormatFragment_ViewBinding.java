/*
 * Connects PhotoFormatFragment to its layout by looking up the format list and header image by id
 * and storing them in the fragment's fields; findRequiredViewAsType fails at once if either is
 * missing or of another type. unbind nulls both fields so the fragment no longer holds the views,
 * and it throws if the bindings were already cleared.
 */
package com.pelvato.pstrykamy.fragments.photo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.views.ExpandableHeightListView;

public class PhotoFormatFragment_ViewBinding implements Unbinder {
  private PhotoFormatFragment target;

  @UiThread
  public PhotoFormatFragment_ViewBinding(PhotoFormatFragment target, View source) {
    this.target = target;

    target.formatsList = Utils.findRequiredViewAsType(source, R.id.photo_format_list, "field 'formatsList'", ExpandableHeightListView.class);
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.photo_format_header_image, "field 'headerImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFormatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formatsList = null;
    target.headerImage = null;
  }
}
