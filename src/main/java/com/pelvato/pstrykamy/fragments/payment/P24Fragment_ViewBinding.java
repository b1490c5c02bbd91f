/*
 * Connects P24Fragment's view fields to views in its inflated layout and routes taps on the pay
 * button, PayPal image and visa image to pay, goToPaypal and goToCards. The constructor must run
 * on the UI thread with the inflated root as source. A missing id or a view of the wrong type
 * fails there with a message naming the field. The three clickable views are kept so unbind can
 * detach their listeners, and unbind clears every bound field so the fragment drops its view
 * references.
 */
package com.pelvato.pstrykamy.fragments.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class P24Fragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call then throws.
   */
  private P24Fragment target;

  private View payButtonView;
  private View payPalClickView;
  private View visaClickView;

    @UiThread
    public P24Fragment_ViewBinding(final P24Fragment target, View source) {
        this.target = target;

        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.balance_name, "field 'nameEditText'", EditText.class);
        target.addressEditText = Utils.findRequiredViewAsType(source, R.id.balance_address, "field 'addressEditText'", EditText.class);
        target.postCodeEditText = Utils.findRequiredViewAsType(source, R.id.balance_postcode, "field 'postCodeEditText'", EditText.class);
        target.cityEditText = Utils.findRequiredViewAsType(source, R.id.balance_city, "field 'cityEditText'", EditText.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.balance_email, "field 'emailEditText'", EditText.class);
        // One lookup serves both the payButton field and its click listener.
        View view = Utils.findRequiredView(source, R.id.balance_pay_button, "field 'payButton' and method 'pay'");
        target.payButton = Utils.castView(view, R.id.balance_pay_button, "field 'payButton'", TextView.class);
        payButtonView = view;
        // Taps go through ButterKnife's debouncing listener, which filters rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pay();
            }
        });
        view = Utils.findRequiredView(source, R.id.balance_paypal, "field 'payPalView' and method 'goToPaypal'");
        target.payPalView = Utils.castView(view, R.id.balance_paypal, "field 'payPalView'", ImageView.class);
        payPalClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToPaypal();
            }
        });
        view = Utils.findRequiredView(source, R.id.balance_visa, "field 'visaImageView' and method 'goToCards'");
        target.visaImageView = Utils.castView(view, R.id.balance_visa, "field 'visaImageView'", ImageView.class);
        visaClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToCards();
            }
        });
        // Bound last; it gets no click handler.
        target.amountTextView = Utils.findRequiredViewAsType(source, R.id.balance_amount_text_view, "field 'amountTextView'", TextView.class);
    }

  @Override
  @CallSuper
  public void unbind() {
    P24Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above rejects any later unbind.
    this.target = null;

    target.nameEditText = null;
    target.addressEditText = null;
    target.postCodeEditText = null;
    target.cityEditText = null;
    target.emailEditText = null;
    target.payButton = null;
    target.payPalView = null;
    target.visaImageView = null;
    target.amountTextView = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the fragment.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    payPalClickView.setOnClickListener(null);
    payPalClickView = null;
    visaClickView.setOnClickListener(null);
    visaClickView = null;
  }
}
