/*
 * Runs the login screen: email and password fields, a toggle for password visibility, and buttons
 * that log in, register, start Facebook login, request a password reset or open a mail composer to
 * report a problem. Click handlers are wired by annotations, and onFragmentReady sets up the
 * password field and the privacy text. Login and registration both lower-case the email and run
 * the same validation before handing the credentials to currentUser. The onEvent handler reacts to
 * a bus event by showing an alert and putting the event's email into the field.
 */
package com.pelvato.pstrykamy.fragments.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.SoftKeyboardManager;
import com.pelvato.pstrykamy.utils.StringUtils;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;
import com.pelvato.pstrykamy.utils.listeners.PasswordLayoutListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LoginFragment extends BaseFragment {
  @BindView(R.id.login_email_input)
  protected EditText emailEditText;
  @BindView(R.id.login_password_edit_text)
  protected EditText loginPasswordEditText;
  @BindView(R.id.login_password_visibility_indicator)
  protected ImageView loginPasswordVisibilityIndicator;
  @BindView(R.id.reg_privacy)
  protected TextView regAnPrivacy;


  @Override
  protected int getLayout() {
    return R.layout.fragment_login;
  }

  @Override
  protected void onFragmentReady() {
    setListeners();
    // Sets the default typeface first and then masks the typed characters, so the field starts
    // hidden.
    loginPasswordEditText.setTypeface(Typeface.DEFAULT);
    loginPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());
    // LinkMovementMethod lets links inside the privacy text respond to taps.
    regAnPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
  }

  private void setListeners() {
    // A single listener built from both views receives both the field's focus changes and taps on
    // the visibility indicator.
    PasswordLayoutListener passwordListener = new PasswordLayoutListener(loginPasswordEditText, loginPasswordVisibilityIndicator);
    loginPasswordEditText.setOnFocusChangeListener(passwordListener);
    loginPasswordVisibilityIndicator.setOnClickListener(passwordListener);
  }

  @OnClick(R.id.login_reset_password)
  public void onResetPasswordClick(View v) {
    SoftKeyboardManager.hideKeyboard(getActivity());
    // Only posts the request on the bus; whichever subscriber is registered handles the actual
    // reset.
    EventBus.getDefault().post(new UserBus().new PasswordResetRequestEvent());
  }

  @OnClick(R.id.problem)
  public void onProblemClick(View v) {
    // Stays null if the package lookup below throws, and the chooser then opens with a null
    // EXTRA_TEXT.
    String body = null;
    try {
      // The body starts with blank lines and then a footer listing device maker, model, screen
      // size as width x height in dp, Android release, app version name and the no-user
      // placeholder id.
      body = " \n\n" + getString(R.string.separator) +
              getString(R.string.footer_header) +
              Build.MANUFACTURER + ", " + Build.MODEL + ", " + getResources().getConfiguration().screenWidthDp +
              "x" + getResources().getConfiguration().screenHeightDp + "\n" +
              getString(R.string.android_version) + Build.VERSION.RELEASE + "\n" +
              getString(R.string.app_version) + getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName + "\n" +
              getString(R.string.user_id) + getString(R.string.user_id_none);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    Intent emailIntent = new Intent(Intent.ACTION_SEND);
    // The message/rfc822 type limits the chooser to apps that handle mail messages.
    emailIntent.setType("message/rfc822");
    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.recipient_email_address)});
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
    emailIntent.putExtra(Intent.EXTRA_TEXT, body);

    getActivity().startActivity(Intent.createChooser(emailIntent, "EMAIL"));
  }

  @OnClick(R.id.login_button)
  public void onLoginButtonClick() {
    // The email is lower-cased and the password kept as typed; register reads both fields the same
    // way.
    String mail = emailEditText.getText().toString().toLowerCase();
    String pass = loginPasswordEditText.getText().toString();

    // The keyboard is hidden only when validation passes, so it stays open for corrections
    // otherwise.
    if (StringUtils.validateUserData(getActivity(), mail, pass)) {
      SoftKeyboardManager.hideKeyboard(getActivity());
      currentUser.logIn(getActivity(), mail, pass);
    }
  }

  @OnClick(R.id.facebook_button)
  public void onFacebookButtonClick() {
    SoftKeyboardManager.hideKeyboard(getActivity());
    ((MainActivity)getActivity()).registerFbLoginCallback();
    // The activity's Facebook callback is registered just before login starts, and the same
    // activity's callback manager is passed in here.
    currentUser.logInWithFacebook(getActivity(), false, ((MainActivity) getActivity()).getCallbackManager());
  }

  @OnClick(R.id.register_button)
  public void register() {
    String mail = emailEditText.getText().toString().toLowerCase();
    String pass = loginPasswordEditText.getText().toString();

    if (StringUtils.validateUserData(getActivity(), mail, pass)) {
      SoftKeyboardManager.hideKeyboard(getActivity());
      currentUser.registerIfNew(getActivity(), mail, pass);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void onEvent(UserBus.UserRegisterRemoveAccount event) {
    // Events flagged as coming from the album fragment are left for that screen to handle.
    if (!event.fromAlbumFragment) {
      Misc.showSpinner(getActivity(), false);
      List<String> options = new ArrayList<>();
      options.add(getString(R.string.login_fb_wrong_email));
      options.add(getString(R.string.ok));
      options.add(getString(R.string.login_fb_wrong_email_description));
      // The three strings are passed in this order as the dialog's options.
      Misc.showAlertDialog(getActivity(), options, true, false, null);
      // Puts the event's email into the email field after the alert is shown.
      fillEmailAccount(event.mail);
    }
  }

  private void fillEmailAccount(String mail) {
    emailEditText.setText(mail);
  }

}
