package com.pelvato.pstrykamy.views;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * LinearLayout that only declares a Context constructor and adds no behaviour.
 */
public class CheckoutRecipientDataItemLayout extends LinearLayout {

    public CheckoutRecipientDataItemLayout(Context context) {
        super(context);
    }
}
