// Stand-in for the drop-in screen of Braintree 2.2 (billing, not served): it takes no card and finishes at once with "server unavailable", so it never pays.
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BraintreePaymentActivity extends Activity {

    /**
     * The error text of a failed drop-in result.
     */
    public static final String EXTRA_ERROR_MESSAGE = "com.braintreepayments.api.dropin.EXTRA_ERROR_MESSAGE";
    /**
     * Result code: the card service could not be reached.
     */
    public static final int BRAINTREE_RESULT_SERVER_UNAVAILABLE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(BRAINTREE_RESULT_SERVER_UNAVAILABLE,
                new Intent().putExtra(EXTRA_ERROR_MESSAGE, "Card payments are not available."));
        finish();
    }
}
