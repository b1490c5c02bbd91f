/*
 * Binds a subclass's annotated view fields to the given view through ButterKnife.
 */
package com.pelvato.pstrykamy.viewholders;

import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder {

    public BaseViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

}
