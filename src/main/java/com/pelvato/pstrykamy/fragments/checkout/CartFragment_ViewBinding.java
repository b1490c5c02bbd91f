/*
 * Binds CartFragment's four view fields to views found by id under the given root and connects the
 * two continue-shopping buttons and the checkout button to the fragment's click methods. Each
 * required lookup fails if the id is missing or has the wrong type. unbind undoes this once: it
 * clears the fields, detaches the listeners and rejects a second call.
 */
package com.pelvato.pstrykamy.fragments.checkout;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  /**
   * Each clickable view is kept so unbind can remove the listener from the same view it was set
   * on.
   */
  private View view2131296476;

  private View view2131296413;

  private View view2131296555;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    target.ordersExpandableListView = Utils.findRequiredViewAsType(source, R.id.orders_expandable_list_view, "field 'ordersExpandableListView'", ExpandableListView.class);
    target.cartEmptyOverlay = Utils.findRequiredViewAsType(source, R.id.empty_cart_overlay, "field 'cartEmptyOverlay'", LinearLayout.class);
    target.topBarText = Utils.findRequiredViewAsType(source, R.id.cart_main_hint, "field 'topBarText'", TextView.class);
    target.cartFill = Utils.findRequiredViewAsType(source, R.id.cart_fill, "field 'cartFill'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.continue_shopping, "method 'onContinueShoppingClick'");
    view2131296476 = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueShoppingClick();
      }
    });
    // This second button routes to onContinueShoppingClick just like the first.
    view = Utils.findRequiredView(source, R.id.button_go_to_product_selection, "method 'onContinueShoppingClick'");
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueShoppingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_checkout, "method 'onGoToCheckoutClick'");
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToCheckoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching views
    // that have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ordersExpandableListView = null;
    target.cartEmptyOverlay = null;
    target.topBarText = null;
    target.cartFill = null;

    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
  }
}
