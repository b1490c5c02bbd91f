/*
 * Lets the user enter an email to request a password reset. reset lowercases the input, checks it
 * against an email pattern and hands it to ParseRequestHelper. The outcome arrives later as one of
 * three UserBus events delivered through EventBus. The resetClicked flag blocks a second request
 * while one is pending, and EventBus delivers events only between onStart and onStop, where the
 * fragment registers and unregisters itself.
 */
package com.pelvato.pstrykamy.fragments.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.SoftKeyboardManager;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;
import com.pelvato.pstrykamy.utils.parseutils.ParseRequestHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ResetPasswordFragment extends Fragment {
    // Attributes ==================================================================================

    @BindView(R.id.reset_password_email_input)
    protected EditText resetPasswordEditText;

    // Internal
    private View rootView;
    /**
     * True from an accepted tap until a result event, an invalid-input rejection or onResume
     * clears it. While it is true, reset does nothing.
     */
    private boolean resetClicked = false;

    // Constructors ================================================================================
    public static ResetPasswordFragment newInstance() {
        return new ResetPasswordFragment();
    }

    // Android lifecycle ===========================================================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_reset_password, container, false);
        // Binding fills resetPasswordEditText and attaches the reset click; onStart relies on this
        // having happened.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers so the onEvent methods below, matched by name and event type, receive reset
        // results. onStop undoes this, so results posted while the fragment is stopped do not
        // reach it.
        EventBus.getDefault().register(this);
        SoftKeyboardManager.showKeyboard(getActivity(), resetPasswordEditText);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the button each time the screen returns to the foreground, so a request whose
        // result never arrives cannot lock it for good.
        resetClicked = false;
    }

    // UI callbacks ================================================================================
    @OnClick(R.id.reset_password_btn)
    public void reset() {
        if (!resetClicked) {
            resetClicked = true;

            // The input is lowercased before matching and before sending, so the A-Z ranges in the
            // pattern never see uppercase letters, and text typed in capitals is sent in
            // lowercase.
            String email = resetPasswordEditText.getText().toString().toLowerCase();
            // The pattern accepts a local part of letters, digits, _, - and + split by single
            // dots, then @, then domain labels, and finally a dot followed by a label of two or
            // more letters. A host with no dot, such as name@host, fails.
            String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"; // simple pattern for email

            // An empty string would also fail the pattern. The flag is cleared so the user can
            // retry at once.
            if (email.isEmpty() || !email.matches(regex)) {
                resetClicked = false;
                showNoEmailAlertDialogWindow();
            } else {
                // The flag stays true here until a UserBus result event arrives.
                ParseRequestHelper.getInstance().resetPassword(email);
            }
        }
    }

    // Utils =======================================================================================
    public void showNoEmailAlertDialogWindow() {
        // Misc.showAlertDialog gets the message string first and the OK button text second. Every
        // dialog in this class builds its list this way.
        List<String> data = new ArrayList<>();
        data.add(getString(R.string.enter_email));
        data.add(getString(R.string.reset_password_ok_button));

        Misc.showAlertDialog(getActivity(), data, false, false, null);
    }

    public void showWrongEmailAlertDialogWindow() {
        List<String> data = new ArrayList<>();
        data.add(getString(R.string.email_failure));
        data.add(getString(R.string.reset_password_ok_button));

        Misc.showAlertDialog(getActivity(), data, false, false, null);
    }

    public void showSuccessAlertDialogWindow() {
        List<String> data = new ArrayList<>();
        data.add(getString(R.string.reset_password_success));
        data.add(getString(R.string.reset_password_ok_button));

        Misc.showAlertDialog(getActivity(), data, false, false, null);
    }

    // Event bus ===================================================================================
    public void onEvent(UserBus.PasswordResetSuccessEvent event) {
        Misc.showSpinner(getActivity(), false);
        resetClicked = false;

        // Leaves this screen through the activity's back handling, and only then shows the success
        // dialog.
        getActivity().onBackPressed();
        showSuccessAlertDialogWindow();
    }

    public void onEvent(UserBus.PasswordResetFailureEvent event) {
        Misc.showSpinner(getActivity(), false);
        resetClicked = false;
        showWrongEmailAlertDialogWindow();
    }

    /**
     * A reset for a Facebook-linked account gets its own event. It closes the screen as success
     * does, but shows the log-in-with-Facebook message instead.
     */
    public void onEvent(UserBus.PasswordResetFbAccount event) {
        Misc.showSpinner(getActivity(), false);
        resetClicked = false;
        getActivity().onBackPressed();
        showFbAccountDialog();
    }

    private void showFbAccountDialog() {
        List<String> data = new ArrayList<>();
        data.add(getString(R.string.reset_password_login_with_facebook));
        data.add(getString(R.string.reset_password_ok_button));

        Misc.showAlertDialog(getActivity(), data, false, false, null);
    }
}
