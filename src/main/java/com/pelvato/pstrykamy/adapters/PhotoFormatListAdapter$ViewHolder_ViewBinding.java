/*
 * Fills the ten view fields of a photo format row holder from an inflated row, and clears them
 * again on unbind. ButterKnife.bind finds this class by the holder's class name plus
 * "_ViewBinding" and calls the constructor, which looks up each view by its resource id in the
 * row. unbind then nulls the same fields and works once per binding.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class PhotoFormatListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, and that null is how a second unbind call is
   * detected.
   */
  private PhotoFormatListAdapter.ViewHolder target;

  @UiThread
  public PhotoFormatListAdapter$ViewHolder_ViewBinding(PhotoFormatListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing from the row or the view
    // is not of the given class, so a layout change shows up at bind time rather than at first
    // use.
    target.itemRootView = Utils.findRequiredViewAsType(source, R.id.photo_format_item_root_view, "field 'itemRootView'", RelativeLayout.class);
    target.itemLabel = Utils.findRequiredViewAsType(source, R.id.photo_format_item_label, "field 'itemLabel'", RelativeLayout.class);
    target.itemLabelText = Utils.findRequiredViewAsType(source, R.id.photo_format_item_label_text, "field 'itemLabelText'", TextView.class);
    target.itemSizeUnit = Utils.findRequiredViewAsType(source, R.id.photo_format_item_size_unit, "field 'itemSizeUnit'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.photo_format_item_title, "field 'itemTitle'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.photo_format_item_price, "field 'itemPrice'", TextView.class);
    target.itemSubtitle = Utils.findRequiredViewAsType(source, R.id.photo_format_item_subtitle, "field 'itemSubtitle'", TextView.class);
    target.itemInfo = Utils.findRequiredViewAsType(source, R.id.photo_format_item_info, "field 'itemInfo'", ImageView.class);
    target.itemCount = Utils.findRequiredViewAsType(source, R.id.photo_format_item_indicator, "field 'itemCount'", TextView.class);
    target.photoFormatDescription = Utils.findRequiredViewAsType(source, R.id.photo_format_description, "field 'photoFormatDescription'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFormatListAdapter.ViewHolder target = this.target;
    // A second call fails loudly instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemRootView = null;
    target.itemLabel = null;
    target.itemLabelText = null;
    target.itemSizeUnit = null;
    target.itemTitle = null;
    target.itemPrice = null;
    target.itemSubtitle = null;
    target.itemInfo = null;
    target.itemCount = null;
    target.photoFormatDescription = null;
  }
}
