/*
 * Robolectric tests of topping up a balance that is too small for a photo order. A user with a
 * balance of 1000 opens checkout with a filled photo order, presses pay and reaches the payment
 * methods. The P24 form's field checks are walked one at a time through the toasts its pay button
 * shows. P24, card and PayPal are then each declined, and the balance is checked unchanged at the
 * end. The cart is emptied before each test and every screen is finished after it, while
 * runStartedScreen and payDeclined hold the steps the three methods share.
 */
package com.pelvato.pstrykamy.payments;

import static com.pelvato.pstrykamy.AppTestSupport.click;
import static com.pelvato.pstrykamy.AppTestSupport.emptyCart;
import static com.pelvato.pstrykamy.AppTestSupport.finishAll;
import static com.pelvato.pstrykamy.AppTestSupport.logInNewUser;
import static com.pelvato.pstrykamy.AppTestSupport.openCheckout;
import static com.pelvato.pstrykamy.AppTestSupport.spinnerShown;
import static com.pelvato.pstrykamy.AppTestSupport.text;
import static com.pelvato.pstrykamy.AppTestSupport.topOfTab;
import static com.pelvato.pstrykamy.AppTestSupport.waitUntil;
import static com.pelvato.pstrykamy.payments.PayOrderTest.balance;
import static com.pelvato.pstrykamy.payments.PayOrderTest.fillPhotoOrder;
import static com.pelvato.pstrykamy.payments.PayOrderTest.lastMessageDialog;
import static com.pelvato.pstrykamy.payments.PayOrderTest.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.braintreepayments.api.dropin.BraintreePaymentActivity;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.fragments.checkout.CheckoutFragment;
import com.pelvato.pstrykamy.fragments.payment.P24Fragment;
import com.pelvato.pstrykamy.fragments.payment.PaymentAmountFragment;
import com.pelvato.pstrykamy.fragments.payment.PaymentMethodsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pl.przelewy24.p24lib.transfer.TransferActivity;

@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        emptyCart();
    }

    @After
    public void tearDown() {
        finishAll();
    }

    /**
     * The root view of the fragment on top of the current tab, fetched again at each use because
     * the top fragment changes as screens are pushed and popped.
     */
    private static View screen(MainActivity main) {
        return topOfTab(main).getView();
    }

    /**
     * Runs the outside screen the app started for a result and hands its result back.
     */
    private static void runStartedScreen(MainActivity main, Class<? extends Activity> expected) {
        // Taking the intent removes it from the queue, so a later call sees the next started
        // screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The expected activity is built and only created, then whatever result code and data it
        // holds at that point are handed back to the main screen as if it had finished.
        Activity outside = Robolectric.buildActivity(expected, intent).create().get();
        shadowOf(main).receiveResult(intent, shadowOf(outside).getResultCode(), shadowOf(outside).getResultIntent());
    }

    private static void toastOnPay(MainActivity main, int message) {
        // With a field invalid, pressing pay shows a toast, and the latest toast text must equal
        // the given string resource.
        click(screen(main).findViewById(R.id.balance_pay_button));
        assertEquals(main.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * From the methods screen, card or PayPal shows the missing amount and its payment is declined.
     */
    private static void payDeclined(MainActivity main, int method, Class<? extends Activity> dropIn) {
        click(screen(main).findViewById(method));
        waitUntil("the amount screen", () -> topOfTab(main) instanceof PaymentAmountFragment);
        // 3.67 € is what the order still lacks: 6.20 € less the 2.53 € the balance covers.
        assertEquals("3.67 €", text(screen(main), R.id.amount));
        // Kept so that the wait below ends only on a dialog opened after the recharge, not on an
        // earlier decline's dialog.
        AlertDialog before = lastMessageDialog();
        click(screen(main).findViewById(R.id.recharge_button));
        // A null drop-in means the method starts no outside screen, as in the PayPal call of the
        // test.
        if (dropIn != null) {
            waitUntil("the drop-in", () -> shadowOf(main).peekNextStartedActivity() != null);
            runStartedScreen(main, dropIn);
        }
        waitUntil("the decline", () -> lastMessageDialog() != before);
        assertEquals(main.getString(R.string.add_funds_error), latestDialog());
        // No progress spinner may be left showing once the decline is reported.
        assertFalse(spinnerShown());
    }

    @Test
    public void aShortBalanceIsToppedUpByP24CardOrPayPalAndEachComesBackUnpaid() throws Exception {
        // 10 zł is 2.53 € of the 6.20 € order
        logInNewUser(1000);
        // The photo order is filled through the given step, with the temporary folder's root
        // handed in, before checkout shows.
        MainActivity main = openCheckout(() -> fillPhotoOrder(folder.getRoot()));
        click(screen(main).findViewById(R.id.checkout_pay_button));
        waitUntil("the payment methods", () -> topOfTab(main) instanceof PaymentMethodsFragment);

        click(screen(main).findViewById(R.id.payment_method_p24));
        waitUntil("the P24 form", () -> topOfTab(main) instanceof P24Fragment);
        assertEquals("3.67 €", text(screen(main), R.id.balance_amount_text_view));
        // The checks come in order: with every field empty the name is reported first, then the
        // city once a name is set, then a malformed email.
        toastOnPay(main, R.string.wrong_name);
        ((EditText) screen(main).findViewById(R.id.balance_name)).setText("Jan Kowalski");
        toastOnPay(main, R.string.wrong_city_name);
        ((EditText) screen(main).findViewById(R.id.balance_city)).setText("Warszawa");
        ((EditText) screen(main).findViewById(R.id.balance_email)).setText("jan@");
        toastOnPay(main, R.string.wrong_email);
        ((EditText) screen(main).findViewById(R.id.balance_email)).setText("jan@example.com");
        click(screen(main).findViewById(R.id.balance_pay_button));
        // Valid fields start the P24 transfer screen, and its returned result ends in the
        // add-funds error dialog.
        runStartedScreen(main, TransferActivity.class);
        assertEquals(main.getString(R.string.add_funds_error), latestDialog());

        // Back leaves the P24 form for the payment methods list.
        main.onBackPressed();
        waitUntil("the payment methods", () -> topOfTab(main) instanceof PaymentMethodsFragment);
        payDeclined(main, R.id.payment_method_credit, BraintreePaymentActivity.class);
        // A declined card drops the user back on checkout, so pay is pressed again to reach the
        // methods.
        waitUntil("back on the checkout", () -> topOfTab(main) instanceof CheckoutFragment);

        click(screen(main).findViewById(R.id.checkout_pay_button));
        waitUntil("the payment methods", () -> topOfTab(main) instanceof PaymentMethodsFragment);
        // Braintree's own PayPal flow, told by the backend that PayPal is not offered
        payDeclined(main, R.id.payment_method_paypal, null);

        // No path charged anything: the balance is still the 1000 set at login.
        assertEquals(1000, balance());
    }
}
