/*
 * The constructor looks each id up in the given root view and throws if a view is missing or of
 * the wrong type. The pay button's view is kept so unbind can detach its click listener. unbind
 * clears the target first, then nulls every field.
 */
package com.pelvato.pstrykamy.fragments.checkout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.views.ExpandableHeightListView;

/**
 * Connects CheckoutFragment's four views and its pay handler to the layout (written by hand in the
 * form ButterKnife generates). unbind may be called only once.
 */
public class CheckoutFragment_ViewBinding implements Unbinder {
  private CheckoutFragment target;

  /**
   * Holds the pay button so unbind can remove the listener that refers to the fragment.
   */
  private View view2131755363;

  @UiThread
  public CheckoutFragment_ViewBinding(final CheckoutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // description string names the field in the message.
    target.shipmentList = Utils.findRequiredViewAsType(source, R.id.checkout_shipment_list, "field 'shipmentList'", ExpandableHeightListView.class);
    target.photoFormatList = Utils.findRequiredViewAsType(source, R.id.checkout_photo_format_list, "field 'photoFormatList'", ExpandableHeightListView.class);
    target.recipientContainer = Utils.findRequiredViewAsType(source, R.id.checkout_recipient_container, "field 'recipientContainer'", LinearLayout.class);
    target.totalText = Utils.findRequiredViewAsType(source, R.id.checkout_total_text, "field 'totalText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkout_pay_button, "method 'onPayClick'");
    view2131755363 = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // handled, so a double tap runs onPayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutFragment target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shipmentList = null;
    target.photoFormatList = null;
    target.recipientContainer = null;
    target.totalText = null;

    // Removing the listener stops the button from keeping a reference to the fragment after
    // unbinding.
    view2131755363.setOnClickListener(null);
    view2131755363 = null;
  }
}
