/*
 * Binds PaymentAmountFragment's logo and amount fields to views in its inflated layout and routes
 * taps on the switch logo, recharge button and P24 logo to goToCardsOrPaypal, rechargeAccount and
 * goToP24. Lookups fail with a message naming the field or method when an id is missing. The
 * clickable views are held so unbind can remove their listeners, and unbind clears the bound
 * fields and may run only once.
 */
package com.pelvato.pstrykamy.fragments.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class PaymentAmountFragment_ViewBinding implements Unbinder {
  private PaymentAmountFragment target;

  private View cardsOrPaypalView;
  private View rechargeButtonView;
  private View p24LogoView;

    @UiThread
    public PaymentAmountFragment_ViewBinding(final PaymentAmountFragment target, View source) {
        this.target = target;

        target.payPalMethodLogo = Utils.findRequiredViewAsType(source, R.id.pay_pal_method_logo, "field 'payPalMethodLogo'", ImageView.class);
        target.cardsMethodLogo = Utils.findRequiredViewAsType(source, R.id.cards_method_logo, "field 'cardsMethodLogo'", ImageView.class);
        // This view is both the cardsOrPaypalLogo field and a click target.
        View view = Utils.findRequiredView(source, R.id.cards_or_paypal_logo, "field 'cardsOrPaypalLogo' and method 'goToCardsOrPaypal'");
        target.cardsOrPaypalLogo = Utils.castView(view, R.id.cards_or_paypal_logo, "field 'cardsOrPaypalLogo'", ImageView.class);
        cardsOrPaypalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToCardsOrPaypal();
            }
        });
        target.amountField = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amountField'", TextView.class);
        // The recharge button and P24 logo have no field in the fragment; only this binding holds
        // them.
        view = Utils.findRequiredView(source, R.id.recharge_button, "method 'rechargeAccount'");
        rechargeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rechargeAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.p24_logo, "method 'goToP24'");
        p24LogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToP24();
            }
        });
    }

  @Override
  @CallSuper
  public void unbind() {
    PaymentAmountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes any second unbind throw.
    this.target = null;

    target.payPalMethodLogo = null;
    target.cardsMethodLogo = null;
    target.cardsOrPaypalLogo = null;
    target.amountField = null;

    // Listeners are detached so the views stop calling into the fragment after unbind.
    cardsOrPaypalView.setOnClickListener(null);
    cardsOrPaypalView = null;
    rechargeButtonView.setOnClickListener(null);
    rechargeButtonView = null;
    p24LogoView.setOnClickListener(null);
    p24LogoView = null;
  }
}
