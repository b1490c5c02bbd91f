/*
 * Shows three payment choices and turns each tap into a navigation event on the shared EventBus.
 * Card and PayPal taps are guarded by static flags, so repeat taps post only one event until the
 * flags are reset. The flags are cleared when the screen is ready and again when a
 * SuccessfulPayment or PaymentFailure event arrives. Both of those events pop the back stack down
 * to and including the entry named TAG, then either refresh the balance or show an error dialog.
 */
package com.pelvato.pstrykamy.fragments.payment;

import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PaymentMethodsFragment extends BaseFragment {

    public static final String TAG = PaymentMethodsFragment.class.getSimpleName();
    /**
     * Static, so the guard holds across instances of this screen; cleared by resetButtons and by
     * both result handlers.
     */
    public static boolean isCardPaymentAlreadyClicked;
    public static boolean isPaypalAlreadyClicked;

    @Override
    protected int getLayout() {
        return R.layout.fragment_payment_method;
    }

    @Override
    protected void onFragmentReady() {
        resetButtons();
    }

    public static void resetButtons(){
        isCardPaymentAlreadyClicked = false;
        isPaypalAlreadyClicked = false;
    }

    @OnClick(R.id.payment_method_p24)
    void onP24Click(){
        // No flag guards this choice, so every tap posts a new event.
        EventBus.getDefault().post(new UserBus().new GoToP24Payments());
    }

    @OnClick(R.id.payment_method_credit)
    void onCardsClick(){
        if(!isCardPaymentAlreadyClicked) {
            isCardPaymentAlreadyClicked = true;
            EventBus.getDefault().post(new UserBus().new GoToCardPayments());
        }
    }

    @OnClick(R.id.payment_method_paypal)
    public void onPaypalClick() {
        if(!isPaypalAlreadyClicked) {
            isPaypalAlreadyClicked = true;
            EventBus.getDefault().post(new UserBus().new GoToPaypalPayments());
        }
    }

    private void showOnFailureDialog() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(getString(R.string.add_funds_error));
        strings.add(getString(R.string.ok));
        Misc.showAlertDialog(getActivity(), strings, false, false , null);
    }

    @SuppressWarnings("unused")
    public void onEvent(UserBus.SuccessfulPayment event) {
        // The inclusive pop removes the entry named TAG together with every entry above it.
        getFragmentManager().popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        isCardPaymentAlreadyClicked = false;
        isPaypalAlreadyClicked = false;
        currentUser.getAccountBalance(getActivity(), "pln", true);
    }

    @SuppressWarnings("unused")
    public void onEvent(UserBus.PaymentFailure event) {
        // Flags are cleared before the pop and the dialog, so the choices can be tapped again
        // after a failure.
        isCardPaymentAlreadyClicked = false;
        isPaypalAlreadyClicked = false;
        getFragmentManager().popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showOnFailureDialog();
    }
}
