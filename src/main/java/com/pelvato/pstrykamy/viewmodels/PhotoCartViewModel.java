/*
 * Cart view model for a PhotoPrintProduct whose only addition is getLabel, returning the product's
 * label unchanged.
 */
package com.pelvato.pstrykamy.viewmodels;

import android.content.Context;

import com.pelvato.pstrykamy.models.PhotoPrintProduct;

public class PhotoCartViewModel extends CartViewModel<PhotoPrintProduct> {

    public PhotoCartViewModel(Context context, PhotoPrintProduct product) {
        super(context, product);
    }

    public String getLabel() {
        return product.getLabel();
    }
}
