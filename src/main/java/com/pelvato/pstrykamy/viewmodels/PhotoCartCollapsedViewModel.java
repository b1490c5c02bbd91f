/*
 * Adds nothing to PhotoCartViewModel; it only forwards context and product, giving a separate
 * type.
 */
package com.pelvato.pstrykamy.viewmodels;

import android.content.Context;

import com.pelvato.pstrykamy.models.PhotoPrintProduct;

public class PhotoCartCollapsedViewModel extends PhotoCartViewModel {

    public PhotoCartCollapsedViewModel(Context context, PhotoPrintProduct product) {
        super(context, product);
    }

}
