/*
 * Adds no behaviour: it forwards context and product to PhotoCartViewModel and serves as a
 * distinct type.
 */
package com.pelvato.pstrykamy.viewmodels;

import android.content.Context;

import com.pelvato.pstrykamy.models.PhotoPrintProduct;

public class PhotoCartExpandedViewModel extends PhotoCartViewModel {

    public PhotoCartExpandedViewModel(Context context, PhotoPrintProduct product) {
        super(context, product);
    }

}
