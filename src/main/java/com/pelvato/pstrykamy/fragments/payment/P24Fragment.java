/*
 * Collects a payer's name, address, postcode, city and email, checks them, and hands them to
 * P24Helper, which builds and starts the payment. The helper also gets the amount still missing
 * from the user's balance and the locale currency. A pay tap runs getErrorMessage, then checkout,
 * which reads every value through getData before calling the helper. The PayPal and card logos
 * leave this form for the other payment flows through EventBus, and a missing-amount event
 * refreshes or clears the amount label.
 */
package com.pelvato.pstrykamy.fragments.payment;

import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.utils.PaymentHelper;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;
import com.pelvato.pstrykamy.utils.payments.P24Helper;

import de.greenrobot.event.EventBus;

public class P24Fragment extends BaseFragment {

    public static final String TAG = "P24Fragment";
    public static final int ID = 452;
    /**
     * Static, so one value is shared by every instance; the event handler below sets it, and it is
     * separate from the field of the same name in PaymentAmountFragment.
     */
    public static boolean isRechargingMissingAmount = true;

    private int amount;
    private String currency;
    private String name, address, postcode, city, country, email;

    @BindView(R.id.balance_name)
    protected EditText nameEditText;

    @BindView(R.id.balance_address)
    protected EditText addressEditText;

    @BindView(R.id.balance_postcode)
    protected EditText postCodeEditText;

    @BindView(R.id.balance_city)
    protected EditText cityEditText;

    @BindView(R.id.balance_email)
    protected EditText emailEditText;

    @BindView(R.id.balance_pay_button)
    protected TextView payButton;

    @BindView(R.id.balance_paypal)
    protected ImageView payPalView;

    @BindView(R.id.balance_visa)
    protected ImageView visaImageView;

    @BindView(R.id.balance_amount_text_view)
    protected TextView amountTextView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_p24;
    }

    @Override
    protected void onFragmentReady() {
        updateMissingAmount();
    }

    private void updateMissingAmount() {
        // The text is built from the current balance on each call, so calling it again after the
        // balance changes refreshes the label.
        amountTextView.setText(PaymentHelper.getMissingAmountText(
                getActivity(),
                localeManager.getCurrency(),
                currentUser.getBalance()));
    }

    @OnClick(R.id.balance_paypal)
    public void goToPaypal() {
        // Requires the fragment to have a parent fragment; the parent's child back stack is popped
        // before the event is posted.
        getParentFragment().getChildFragmentManager().popBackStack();
        EventBus.getDefault().post(new UserBus().new GoToPaypalPayments());
    }

    @OnClick(R.id.balance_visa)
    public void goToCards() {
        getParentFragment().getChildFragmentManager().popBackStack();
        EventBus.getDefault().post(new UserBus().new GoToCardPayments());
    }

    @OnClick(R.id.balance_pay_button)
    public void pay() {

        String errorMessage = getErrorMessage();

        // An empty message means every check passed.
        if (errorMessage.isEmpty()) {
            checkout();
        } else {
            Toast error_toast = Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT);
            error_toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            error_toast.show();
        }
    }

    public void checkout() {
        getData();

        P24Helper p24Helper = new P24Helper(getContext());
        p24Helper.startP24Activity(p24Helper.initP24Payment(amount,
                currency,
                name,
                address,
                postcode,
                city,
                country,
                email));
    }

    public void getData() {
        // The amount is taken from the balance at tap time, not from the label on screen.
        amount = PaymentHelper.getMissingAmount(currentUser.getBalance());
        currency = localeManager.getCurrency().getCode();
        name = nameEditText.getText().toString();
        address = addressEditText.getText().toString();
        // Spaces are stripped, so "00 950" becomes "00950"; address and postcode are not validated
        // by getErrorMessage.
        postcode = postCodeEditText.getText().toString().replace(" ", "");
        city = cityEditText.getText().toString();
        // Country comes from a string resource, not from the form.
        country = getString(R.string.balance_country);
        email = emailEditText.getText().toString();
    }

    public String getErrorMessage() {
        String error_message = "";

        if (!emailEditText.getText().toString().matches(
                "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
            error_message = getString(R.string.wrong_email);
        }

        if (cityEditText.getText().toString().isEmpty()) {
            error_message = getString(R.string.wrong_city_name);
        }

        // Each failing check overwrites the previous message, so with several errors the name
        // error wins over city, and city over email.
        if (nameEditText.getText().toString().isEmpty()) {
            error_message = getString(R.string.wrong_name);
        }

        return error_message;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MiscBus.FillFieldWithMissingAmount e) {
        // Only the sign of the event's amount is used; the label itself is recomputed from the
        // balance.
        if (e.getMissingAmount() > 0) {
            isRechargingMissingAmount = true;
            updateMissingAmount();
        } else {
            amountTextView.setText(null);
            isRechargingMissingAmount = false;
        }
    }
}
