/*
 * Shows the amount missing from the user's balance and recharges it through Braintree, choosing a
 * card or a PayPal flow from the paymentMethod argument set by newInstance. A recharge tap shows a
 * spinner and fetches a client token from the configured endpoint. With that token the card path
 * starts a Drop-In activity whose nonce arrives in onActivityResult, while the PayPal path builds
 * a BraintreeFragment whose listener receives the nonce. Either nonce is posted to a
 * create_transaction endpoint with the amount, the user session and the merchant account chosen in
 * setCurrency. Outcomes and switches to other flows are announced as UserBus events on EventBus.
 */
package com.pelvato.pstrykamy.fragments.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.PaymentRequest;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.utils.CurrencyHelper;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PaymentHelper;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;
import com.parse.ParseUser;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

public class PaymentAmountFragment extends BaseFragment {

    public static final String TAG = "PaymentAmountFragment";
    /**
     * Appended to the endpoint string resource to form the token URL.
     */
    private static final String CLIENT_TOKEN = "client_token";
    /**
     * Argument key holding CREDIT_CARD or PAY_PAL; every branch on the method reads it from
     * getArguments, so the fragment must be created through newInstance.
     */
    private static final String PAYMENT_METHOD = "paymentMethod";
    private static final String MERCHANT_ACCOUNT_ID_EUR = "pstrykamyEUR";
    private static final String MERCHANT_ACCOUNT_ID_PLN = "pstrykamyPLN";
    /**
     * Request code that onActivityResult matches to recognise the Drop-In result.
     */
    private static final int DROP_IN_REQUEST = 100;
    public static final int CREDIT_CARD = 1111;
    public static final int PAY_PAL = 2222;
    /**
     * Static, so shared by all instances; the missing-amount event sets it to true.
     */
    public static boolean isRechargingMissingAmount = true;
    private String clientToken;
    /**
     * Set only on the PayPal path, and null when the token was rejected.
     */
    private BraintreeFragment braintreeFragment;
    private BraintreeErrorListener braintreeErrorListener;
    /**
     * Both listeners are kept in fields so the PayPal success handler can remove them from
     * braintreeFragment.
     */
    private PaymentMethodNonceCreatedListener paymentMethodNonceCreatedListener;
    /**
     * Filled by setCurrency and sent with each transaction post.
     */
    private String merchantAccId, currency;

    @BindView(R.id.pay_pal_method_logo)
    ImageView payPalMethodLogo;
    @BindView(R.id.cards_method_logo)
    ImageView cardsMethodLogo;
    @BindView(R.id.cards_or_paypal_logo)
    ImageView cardsOrPaypalLogo;
    @BindView(R.id.amount)
    TextView amountField;

    @Override
    protected int getLayout() {
        return R.layout.fragment_amount_payment;
    }

    public static PaymentAmountFragment newInstance(int paymentMethod) {
        Bundle bundle = new Bundle();
        bundle.putInt(PAYMENT_METHOD, paymentMethod);

        PaymentAmountFragment amountFragment = new PaymentAmountFragment();
        amountFragment.setArguments(bundle);

        return amountFragment;
    }

    @Override
    protected void onFragmentReady() {
        // Runs first so currency and merchantAccId are set before any payment can be posted.
        setCurrency();
        amountField.setText(PaymentHelper.getMissingAmountText(
                getActivity(),
                localeManager.getCurrency(),
                currentUser.getBalance()));

        // For PayPal the PayPal logo is shown, the card logo hidden and the switch image shows the
        // card logo; otherwise the switch image shows the PayPal logo and visibility stays as laid
        // out.
        if (getArguments().getInt(PAYMENT_METHOD) == PAY_PAL) {
            toggleButton(cardsMethodLogo, payPalMethodLogo, R.drawable.credit_cards_logo);
        } else {
            cardsOrPaypalLogo.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                    R.drawable.paypal_logo));
        }
        PaymentMethodsFragment.resetButtons();
    }

    @OnClick(R.id.recharge_button)
    public void rechargeAccount() {
        // Nothing happens while the amount label is empty.
        if (isAmountNotEmpty()) {
            // The spinner is hidden again in both token callbacks.
            Misc.showSpinner(getActivity(), true);
            getClientToken();
        }
    }

    @OnClick(R.id.cards_or_paypal_logo)
    public void goToCardsOrPaypal() {
        // Only the PayPal branch pops this fragment manager's back stack before posting; the card
        // branch posts without popping.
        if (getArguments().getInt(PAYMENT_METHOD) == PAY_PAL) {
            getFragmentManager().popBackStack();
            EventBus.getDefault().post(new UserBus().new GoToCardPayments());
        } else
            EventBus.getDefault().post(new UserBus().new GoToPaypalPayments());
    }

    @OnClick(R.id.p24_logo)
    public void goToP24() {
        getFragmentManager().popBackStack();
        EventBus.getDefault().post(new UserBus().new GoToP24Payments());
    }

    private void toggleButton(ImageView imageViewToHide, ImageView imageViewToShow, int alternateLogoId) {
        imageViewToHide.setVisibility(View.INVISIBLE);
        imageViewToShow.setVisibility(View.VISIBLE);
        cardsOrPaypalLogo.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                alternateLogoId));
    }

    private void setCurrency() {
        currency = localeManager.getCurrency().getCode();

        // Only PLN and EUR select a merchant account; for any other code merchantAccId is left
        // unchanged.
        if (currency.equals("PLN"))
            merchantAccId = MERCHANT_ACCOUNT_ID_PLN;
        else if (currency.equals("EUR"))
            merchantAccId = MERCHANT_ACCOUNT_ID_EUR;
    }

    private boolean isAmountNotEmpty() {
        return !amountField.getText().toString().equals("");
    }

    private void getClientToken() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The response body is used as the client token as is.
        client.get(getActivity().getResources().getString(R.string.heroku_endpoint) + CLIENT_TOKEN, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                clientToken = s;

                // Any method value other than CREDIT_CARD, including PAY_PAL, takes the
                // BraintreeFragment path.
                if (getArguments().getInt(PAYMENT_METHOD) == CREDIT_CARD) {
                    startActivityForResult(getPaymentRequest().getIntent(getActivity()), DROP_IN_REQUEST);
                } else {
                    initBraintreeFragment();
                    // Null when the token was rejected, which has already failed the payment.
                    if (braintreeFragment != null) {
                        launchSinglePayment();
                    }
                }

                // Runs right after a flow is launched, so the spinner is off while the user is in
                // the Drop-In or PayPal screen.
                Misc.showSpinner(getActivity(), false);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.e("getClientToken error: ", String.valueOf(s));
                Misc.showSpinner(getActivity(), false);

                // A failed token fetch ends the attempt without starting either flow.
                EventBus.getDefault().post(new UserBus().new PaymentFailure());
            }
        });
    }

    private void initBraintreeFragment() {
        try {
            // If the token is rejected, no listeners are attached and the payment fails below.
            braintreeFragment = BraintreeFragment.newInstance(getActivity(), clientToken);

            // Shows the spinner again for the server post, which hides it on success or failure.
            paymentMethodNonceCreatedListener = new PaymentMethodNonceCreatedListener() {
                @Override
                public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
                    Misc.showSpinner(getActivity(), true);
                    postNonceToServerPaypal(paymentMethodNonce.getNonce());
                }
            };

            braintreeFragment.addListener(paymentMethodNonceCreatedListener);

            braintreeErrorListener = new BraintreeErrorListener() {
                @Override
                public void onError(Exception error) {
                    // Only posts the failure event; the spinner is not touched here.
                    EventBus.getDefault().post(new UserBus().new PaymentFailure());
                }
            };

            braintreeFragment.addListener(braintreeErrorListener);

        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            braintreeFragment = null;
            EventBus.getDefault().post(new UserBus().new PaymentFailure());
        }
    }

    private void launchSinglePayment() {
        // Starts PayPal authorization; the outcome reaches the nonce or error listener registered
        // in initBraintreeFragment.
        PayPal.authorizeAccount(braintreeFragment);
    }

    private PaymentRequest getPaymentRequest() {
        // The amount is the missing amount converted by CurrencyHelper for the locale currency,
        // computed when the request is built.
        return new PaymentRequest()
                .clientToken(getAuthorization())
                .primaryDescription(getString(R.string.braintree_prim_description))
                .secondaryDescription(getString(R.string.braintree_sec_description))
                .submitButtonText(getString(R.string.braintree_submit_button_text))
                .amount(CurrencyHelper.getPriceInBasicUnit(
                        PaymentHelper.getMissingAmount(currentUser.getBalance()),
                        localeManager.getCurrency())
                );
    }

    private String getAuthorization() {
        return clientToken;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DROP_IN_REQUEST) {
            // Result codes with no case, such as a cancelled Drop-In, do nothing; the spinner was
            // already hidden after the launch.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Misc.showSpinner(getActivity(), true);
                    // Reads the nonce from the Drop-In result extra and posts it as a card
                    // transaction.
                    PaymentMethodNonce result = data
                            .getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_PAYMENT_METHOD_NONCE");
                    postNonceToServerCard(result.getNonce());
                    break;
                // Drop-In developer error
                case 2:
                    Log.e("Drop-In dev error: ", data.getSerializableExtra(
                            "com.braintreepayments.api.dropin.EXTRA_ERROR_MESSAGE").toString());

                    EventBus.getDefault().post(new UserBus().new PaymentFailure());
                    break;
                // Drop-In server error
                case 3:
                    Log.e("Drop-In server error: ", data.getSerializableExtra(
                            "com.braintreepayments.api.dropin.EXTRA_ERROR_MESSAGE").toString());

                    EventBus.getDefault().post(new UserBus().new PaymentFailure());
                    break;
                // Drop-In server unavailable
                case 4:
                    Log.e("Drop-In server unav: ", data.getSerializableExtra(
                            "com.braintreepayments.api.dropin.EXTRA_ERROR_MESSAGE").toString());

                    EventBus.getDefault().post(new UserBus().new PaymentFailure());
                    break;
            }
        }
    }

    /**
     * Posts the same fields as the PayPal path. The amount is recomputed from the balance at post
     * time. Unlike the PayPal path, the success handler neither hides the spinner nor removes
     * Braintree listeners.
     */
    private void postNonceToServerCard(String nonce) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("nonce", nonce);
        params.put("amount", PaymentHelper.getMissingAmount(currentUser.getBalance()));
        // Both Parse values require a logged-in current user.
        params.put("session_token", ParseUser.getCurrentUser().getSessionToken());
        params.put("user_id", ParseUser.getCurrentUser().getObjectId());
        params.put("merchantAccId", merchantAccId);
        params.put("currencyCode", currency);

        client.post(getActivity().getResources().getString(R.string.heroku_endpoint) + "create_transaction", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] s) {
                try {
                    Log.e("createTransCC: ", new String(s, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new UserBus().new SuccessfulPayment());
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Hides the spinner that onActivityResult showed.
                Log.e("createTransCC err: ", String.valueOf(throwable));
                Misc.showSpinner(getActivity(), false);
                EventBus.getDefault().post(new UserBus().new PaymentFailure());
            }
        });
    }

    private void postNonceToServerPaypal(String nonce) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("nonce", nonce);
        // As in the card path, the amount is recomputed from the balance when posting.
        params.put("amount", PaymentHelper.getMissingAmount(currentUser.getBalance()));
        params.put("session_token", ParseUser.getCurrentUser().getSessionToken());
        params.put("user_id", ParseUser.getCurrentUser().getObjectId());
        params.put("merchantAccId", merchantAccId);
        params.put("currencyCode", currency);

        client.post(getActivity().getResources().getString(R.string.heroku_endpoint) + "create_transaction", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] s) {
                try {
                    Log.e("createTransPP: ", new String(s, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Detaches both listeners so this BraintreeFragment no longer reports nonces or
                // errors to this fragment.
                braintreeFragment.removeListener(paymentMethodNonceCreatedListener);
                braintreeFragment.removeListener(braintreeErrorListener);

                Misc.showSpinner(getActivity(), false);
                EventBus.getDefault().post(new UserBus().new SuccessfulPayment());

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The catch covers a null throwable or a null message, which Log.e does not
                // accept.
                try {
                    Log.e("createTransPP err: ", throwable.getMessage());
                } catch (NullPointerException e) {
                   e.printStackTrace();
                }
                Misc.showSpinner(getActivity(), false);
                EventBus.getDefault().post(new UserBus().new PaymentFailure());
            }
        });
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MiscBus.FillFieldWithMissingAmount e) {
        // Unlike P24Fragment, sets the flag and refreshes the label whatever the event's amount
        // is.
        isRechargingMissingAmount = true;
        amountField.setText(PaymentHelper.getMissingAmountText(
                getActivity(),
                localeManager.getCurrency(),
                currentUser.getBalance()));
    }
}
