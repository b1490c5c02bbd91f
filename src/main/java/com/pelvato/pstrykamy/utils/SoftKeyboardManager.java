/*
 * Hides or shows the soft keyboard. Hiding uses the activity's focused view and passes it to
 * Misc.hideKeyboard. Showing first focuses the given field, then asks for the keyboard.
 */
package com.pelvato.pstrykamy.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyboardManager {

    /**
     * Hides the keyboard of whichever view has the focus; does nothing without one.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity == null ? null : activity.getCurrentFocus();
        if (view != null) {
            Misc.hideKeyboard(activity, view);
        }
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        // The field must hold the focus for showSoftInput to attach the keyboard to it;
        // SHOW_IMPLICIT lets the system decline.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
