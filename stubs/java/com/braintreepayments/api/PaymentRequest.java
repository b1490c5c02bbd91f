// Stand-in for the drop-in PaymentRequest of Braintree 2.2 (billing, not served; the rest of Braintree is the real 2.22.0): its drop-in never pays.
package com.braintreepayments.api;

import android.content.Context;
import android.content.Intent;

import com.braintreepayments.api.dropin.BraintreePaymentActivity;

public class PaymentRequest {

    private String clientToken;
    private String primaryDescription;
    private String secondaryDescription;
    private String submitButtonText;
    private String amount;

    public PaymentRequest() {
    }

    public PaymentRequest clientToken(String clientToken) {
        this.clientToken = clientToken;
        return this;
    }

    public PaymentRequest primaryDescription(String primaryDescription) {
        this.primaryDescription = primaryDescription;
        return this;
    }

    public PaymentRequest secondaryDescription(String secondaryDescription) {
        this.secondaryDescription = secondaryDescription;
        return this;
    }

    public PaymentRequest submitButtonText(String submitButtonText) {
        this.submitButtonText = submitButtonText;
        return this;
    }

    /**
     * The amount as shown to the user, e.g. "20.00 zł".
     */
    public PaymentRequest amount(String amount) {
        this.amount = amount;
        return this;
    }

    /**
     * An intent for the drop-in screen, carrying this request.
     */
    public Intent getIntent(Context context) {
        return new Intent(context, BraintreePaymentActivity.class)
                .putExtra(BraintreePaymentActivity.EXTRA_CLIENT_TOKEN, clientToken)
                .putExtra(BraintreePaymentActivity.EXTRA_PRIMARY_DESCRIPTION, primaryDescription)
                .putExtra(BraintreePaymentActivity.EXTRA_SECONDARY_DESCRIPTION, secondaryDescription)
                .putExtra(BraintreePaymentActivity.EXTRA_SUBMIT_BUTTON_TEXT, submitButtonText)
                .putExtra(BraintreePaymentActivity.EXTRA_AMOUNT, amount);
    }
}
