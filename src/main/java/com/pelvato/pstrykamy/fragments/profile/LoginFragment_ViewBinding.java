/*
 * Connects a LoginFragment to its layout. The constructor fills four view fields and attaches
 * click handlers to five more views, each forwarding to one of the fragment's annotated methods.
 * The clicked views are kept in fields so unbind can detach their handlers. unbind also nulls the
 * fragment's view fields and drops the fragment reference, so it may run only once.
 */
package com.pelvato.pstrykamy.fragments.profile;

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

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * These five fields hold the click targets; the fragment does not store them, and they are kept
   * here only for unbind.
   */
  private View view7f09016a;

  private View view7f090172;

  private View view7f090210;

  private View view7f090119;

  private View view7f090250;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // A view absent from source makes the lookup throw with the quoted field name, and the class
    // argument makes a view of another type fail the same way.
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.login_email_input, "field 'emailEditText'", EditText.class);
    target.loginPasswordEditText = Utils.findRequiredViewAsType(source, R.id.login_password_edit_text, "field 'loginPasswordEditText'", EditText.class);
    target.loginPasswordVisibilityIndicator = Utils.findRequiredViewAsType(source, R.id.login_password_visibility_indicator, "field 'loginPasswordVisibilityIndicator'", ImageView.class);
    target.regAnPrivacy = Utils.findRequiredViewAsType(source, R.id.reg_privacy, "field 'regAnPrivacy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_reset_password, "method 'onResetPasswordClick'");
    view7f090172 = view;
    // The debouncing base class drops repeat clicks in quick succession; the clicked view is
    // passed on because onResetPasswordClick takes one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPasswordClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.problem, "method 'onProblemClick'");
    view7f090210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProblemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onLoginButtonClick'");
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onLoginButtonClick takes no argument, so the clicked view is not forwarded.
        target.onLoginButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_button, "method 'onFacebookButtonClick'");
    view7f090119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_button, "method 'register'");
    view7f090250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Throws on a second call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.loginPasswordEditText = null;
    target.loginPasswordVisibilityIndicator = null;
    target.regAnPrivacy = null;

    // Removing each listener drops the anonymous class that captures target, so none of the five
    // views still references the fragment.
    view7f090172.setOnClickListener(null);
    view7f090172 = null;
    view7f090210.setOnClickListener(null);
    view7f090210 = null;
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
    view7f090250.setOnClickListener(null);
    view7f090250 = null;
  }
}
