/*
 * Binds ProductSelectionFragment's four view fields from its layout and sends taps on the menu
 * item container to onMenuItemClick. The container is both a fragment field and the clicked view,
 * so the binding keeps its own reference to it. With that reference, unbind can detach the
 * listener after the fragment's field is nulled. A binding can be unbound only once.
 */
package com.pelvato.pstrykamy.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class ProductSelectionFragment_ViewBinding implements Unbinder {
  private ProductSelectionFragment target;

  private View menuItemContainerView;

  @UiThread
  public ProductSelectionFragment_ViewBinding(final ProductSelectionFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.product_selection_view_pager, "field 'viewPager'", ViewPager.class);
    target.menuItemImage = Utils.findRequiredViewAsType(source, R.id.main_menu_item_image, "field 'menuItemImage'", ImageView.class);
    target.menuItemTitle = Utils.findRequiredViewAsType(source, R.id.main_menu_item_title, "field 'menuItemTitle'", TextView.class);
    // One lookup serves both the field and the click handler, so the quoted text names both for
    // the error raised when the id is missing.
    View view = Utils.findRequiredView(source, R.id.main_menu_item_container, "field 'menuItemContainer' and method 'onMenuItemClick'");
    target.menuItemContainer = view;
    menuItemContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSelectionFragment target = this.target;
    // A second unbind stops here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.menuItemImage = null;
    target.menuItemTitle = null;
    target.menuItemContainer = null;

    // Uses the binding's own reference, because the fragment's field was already nulled above.
    menuItemContainerView.setOnClickListener(null);
    menuItemContainerView = null;
  }
}
