/*
 * Base view model holding a product of type P, which subclasses read to supply display values.
 */
package com.pelvato.pstrykamy.viewmodels;

import android.content.Context;

import com.pelvato.pstrykamy.models.Product;

public class CartViewModel<P extends Product> extends BaseViewModel {

    protected P product;

    public CartViewModel(Context context, P product) {
        super(context);
        this.product = product;
    }
}
