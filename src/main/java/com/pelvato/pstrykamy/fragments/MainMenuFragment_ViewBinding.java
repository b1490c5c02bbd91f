/*
 * Connects a MainMenuFragment's view fields to the views of its inflated layout and routes taps on
 * the four navigation bar items to the fragment's handler methods. The constructor looks up each
 * required view by id, assigns it to the fragment and attaches click listeners. unbind later nulls
 * those fields and detaches the listeners. The binding keeps its own references to the four
 * clicked views, because they are not fragment fields and unbind still needs them to remove the
 * listeners. A binding can be unbound only once.
 */
package com.pelvato.pstrykamy.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class MainMenuFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind nulls it first and uses that as its guard
   * against a second call.
   */
  private MainMenuFragment target;

  /**
   * Held only so unbind can remove the click listeners; none of these four views is stored on the
   * fragment.
   */
  private View homeNavView;
  private View orderNavView;
  private View userNavView;
  private View cartNavView;

  @UiThread
  public MainMenuFragment_ViewBinding(final MainMenuFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error when the id is missing from the layout, and the
    // quoted text names the field in that error; the typed variant also checks the view's class.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_menu_view_pager, "field 'viewPager'", ViewPager.class);
    target.homeIndicator = Utils.findRequiredView(source, R.id.main_menu_home_indicator, "field 'homeIndicator'");
    target.orderIndicator = Utils.findRequiredView(source, R.id.main_menu_order_indicator, "field 'orderIndicator'");
    target.userIndicator = Utils.findRequiredView(source, R.id.main_menu_user_indicator, "field 'userIndicator'");
    target.cartIndicator = Utils.findRequiredView(source, R.id.main_menu_cart_indicator, "field 'cartIndicator'");
    target.homeIcon = Utils.findRequiredViewAsType(source, R.id.main_menu_home_icon, "field 'homeIcon'", ImageView.class);
    // The orders icon and the orders click handler both use the layout's send ids.
    target.orderIcon = Utils.findRequiredViewAsType(source, R.id.main_menu_send_icon, "field 'orderIcon'", ImageView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.main_menu_user_icon, "field 'userIcon'", ImageView.class);
    target.cartIcon = Utils.findRequiredViewAsType(source, R.id.main_menu_cart_icon, "field 'cartIcon'", ImageView.class);
    target.cartBottomPanel = Utils.findRequiredViewAsType(source, R.id.cart_bottom_panel, "field 'cartBottomPanel'", LinearLayout.class);
    target.accountBalanceText = Utils.findRequiredViewAsType(source, R.id.account_balance_text, "field 'accountBalanceText'", TextView.class);
    target.cartTotalCostText = Utils.findRequiredViewAsType(source, R.id.cart_total_cost_text, "field 'cartTotalCostText'", TextView.class);
    target.liveCartPhotoCounter = Utils.findRequiredViewAsType(source, R.id.live_cart_photo_counter, "field 'liveCartPhotoCounter'", TextView.class);
    // DebouncingOnClickListener drops repeat taps that arrive before the current one has been
    // handled, so a double tap calls the handler once.
    view = Utils.findRequiredView(source, R.id.main_menu_navbar_home, "method 'onHomeIconPress'");
    homeNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeIconPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_navbar_send, "method 'onOrdersIconPress'");
    orderNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrdersIconPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_navbar_user, "method 'onUserIconPress'");
    userNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserIconPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_menu_navbar_cart, "method 'onCartIconPress'");
    cartNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCartIconPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMenuFragment target = this.target;
    // A second unbind, or one after the first has finished, stops here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.homeIndicator = null;
    target.orderIndicator = null;
    target.userIndicator = null;
    target.cartIndicator = null;
    target.homeIcon = null;
    target.orderIcon = null;
    target.userIcon = null;
    target.cartIcon = null;
    target.cartBottomPanel = null;
    target.accountBalanceText = null;
    target.cartTotalCostText = null;
    target.liveCartPhotoCounter = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the fragment, reachable after unbind.
    homeNavView.setOnClickListener(null);
    homeNavView = null;
    orderNavView.setOnClickListener(null);
    orderNavView = null;
    userNavView.setOnClickListener(null);
    userNavView = null;
    cartNavView.setOnClickListener(null);
    cartNavView = null;
  }
}
