package com.pelvato.pstrykamy.utils.listeners;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelvato.pstrykamy.R;

/**
 * This class handles the most of functionalities of password layout
 */
public class PasswordLayoutListener implements View.OnClickListener, View.OnFocusChangeListener {

    private EditText passwordInput;
    private ImageView passwordVisibilityIndicator;
    /**
     * Starts hidden, which matches the input type set by init.
     */
    private boolean isPasswordVisible = false;
    /**
     * Icon pair for the current state. hidePassword and showPassword swap it, and
     * updatePasswordVisibilityIndicator picks one by focus.
     */
    private int activeIndicatorResId;
    private int inactiveIndicatorResId;

    public PasswordLayoutListener(EditText passwordInput, ImageView passwordVisibilityIndicator) {
        this.passwordInput = passwordInput;
        this.passwordVisibilityIndicator = passwordVisibilityIndicator;
        init();
    }

    /**
     * Initializes views that are affected by this class
     */
    private void init(){
        passwordInput.setFocusableInTouchMode(true);
        passwordInput.setFocusable(true);
        hidePassword();
    }

    /**
     * Updates the eye icon in new password edit text
     * @param hasFocus flag that indicates if password input has currently focus
     */
    private void updatePasswordVisibilityIndicator(boolean hasFocus){
        if(hasFocus)
            passwordVisibilityIndicator.setImageResource(activeIndicatorResId);
        else
            passwordVisibilityIndicator.setImageResource(inactiveIndicatorResId);
    }

    /**
     * Hides password and updates the eye color resource
     */
    private void hidePassword(){
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // While the password is hidden the eye offers to show it. The hide icons are used once it
        // is visible.
        activeIndicatorResId = R.drawable.log_in_eye_active_show;
        inactiveIndicatorResId = R.drawable.log_in_eye_inactive_show;
    }

    /**
     * Shows password and updates the eye color resource
     */
    private void showPassword(){
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        activeIndicatorResId = R.drawable.log_in_eye_active_hide;
        inactiveIndicatorResId = R.drawable.log_in_eye_inactive_hide;
    }

    @Override
    public void onClick(View view) {
        // The flag is toggled first, then the input type and icon pair follow the new state.
        isPasswordVisible = !isPasswordVisible;
        if (isPasswordVisible)
            showPassword();
        else
            hidePassword();
        // Changing the input type can reset the cursor, so it is put back after the last
        // character.
        passwordInput.setSelection(passwordInput.getText().length());
        // The icon pair just changed, so the icon is redrawn now instead of on the next focus
        // change.
        updatePasswordVisibilityIndicator(passwordInput.hasFocus());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        updatePasswordVisibilityIndicator(hasFocus);
    }
}
