// Stand-in for the drop-in PaymentRequest of Braintree 2.2 (billing, not served; the rest of Braintree is the real 2.22.0): its drop-in never pays.
package com.braintreepayments.api;

import android.content.Context;
import android.content.Intent;

import com.braintreepayments.api.dropin.BraintreePaymentActivity;

public class PaymentRequest {

    public PaymentRequest() {
    }

    public PaymentRequest clientToken(String clientToken) {
        return this;
    }

    public PaymentRequest primaryDescription(String primaryDescription) {
        return this;
    }

    public PaymentRequest secondaryDescription(String secondaryDescription) {
        return this;
    }

    public PaymentRequest submitButtonText(String submitButtonText) {
        return this;
    }

    /**
     * The amount as shown to the user, e.g. "20.00 zł".
     */
    public PaymentRequest amount(String amount) {
        return this;
    }

    /**
     * An intent for the drop-in screen. The drop-in reads nothing of the request, so the intent
     * carries none of it.
     */
    public Intent getIntent(Context context) {
        return new Intent(context, BraintreePaymentActivity.class);
    }
}
