/*
 * Connects the three payment buttons in the inflated view to PaymentMethodsFragment's click
 * handlers. Each button view is kept so that unbind can detach its listener. Every listener is
 * ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.pelvato.pstrykamy.fragments.payment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class PaymentMethodsFragment_ViewBinding implements Unbinder {
  private PaymentMethodsFragment target;

  private View p24View;

  private View creditView;

  private View paypalView;

  @UiThread
  public PaymentMethodsFragment_ViewBinding(final PaymentMethodsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so binding fails at once rather
    // than on the first click.
    view = Utils.findRequiredView(source, R.id.payment_method_p24, "method 'onP24Click'");
    p24View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onP24Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_method_credit, "method 'onCardsClick'");
    creditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_method_paypal, "method 'onPaypalClick'");
    paypalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaypalClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Removing the listeners drops the references from the views back to the fragment.
    p24View.setOnClickListener(null);
    p24View = null;
    creditView.setOnClickListener(null);
    creditView = null;
    paypalView.setOnClickListener(null);
    paypalView = null;
  }
}
