/*
 * Binds ResetPasswordFragment's email EditText and gives the reset button a listener that calls
 * reset, ignoring rapid repeat clicks. unbind nulls the field, detaches the listener, and throws
 * if it is called a second time.
 */
package com.pelvato.pstrykamy.fragments.profile;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  /**
   * The button is kept here because it has no fragment field, and unbind needs it to remove the
   * listener, which captures the fragment.
   */
  private View resetPasswordButtonClickable;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    target.resetPasswordEditText = Utils.findRequiredViewAsType(source, R.id.reset_password_email_input, "field 'resetPasswordEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.reset_password_btn, "method 'reset'");
    resetPasswordButtonClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resetPasswordEditText = null;

    resetPasswordButtonClickable.setOnClickListener(null);
    resetPasswordButtonClickable = null;
  }
}
