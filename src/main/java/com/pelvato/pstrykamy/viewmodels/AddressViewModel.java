package com.pelvato.pstrykamy.viewmodels;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.pelvato.pstrykamy.utils.locale.LocaleHelper;

public class AddressViewModel extends BaseViewModel {

    private static final String POST_CODE_SEPARATOR = " - ";

    public AddressViewModel(Context context) {
        super(context);
    }

    /**
     * Creates TextWatcher needed for customized behaviour of postCode editText
     *
     * @param postCodeEditText EditText to format
     * @return prepared TextWatcher
     */
    public TextWatcher getTextWatcher(EditText postCodeEditText) {
        // Formats the post code as two digits, the separator, then the remaining digits; typing
        // "123" ends as "12 - 3".
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reacts only when text grows (count > before), so deleting characters is never
                // reformatted. setText calls this method again, and the repeat stops because the
                // rewritten text has the same length, so count equals before.
                if (s.length() == 2 && count > before) {
                    postCodeEditText.setText(s + POST_CODE_SEPARATOR);
                    // Moves the caret to the end after rewriting the text.
                    postCodeEditText.setSelection(postCodeEditText.length());
                } else if (s.length() > 2 && count > before) {
                    // Drops the old separator and any other non-digit before rebuilding, so the
                    // separator is never doubled. Under two digits are left as they are.
                    String postCode = s.toString().replaceAll("[^0-9]", "");
                    postCodeEditText.setText(postCode.length() < 2 ? postCode
                            : postCode.subSequence(0, 2) + POST_CODE_SEPARATOR + postCode.subSequence(2, postCode.length()));
                    postCodeEditText.setSelection(postCodeEditText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Checks whether the country edit text field is editable by LocaleHelper rules
     *
     * @return true if is editable else false
     */
    public boolean isCountryEditTextEnabled() {
        return !LocaleHelper.isInPoland();
    }

}
