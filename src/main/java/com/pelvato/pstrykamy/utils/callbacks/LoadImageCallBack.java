package com.pelvato.pstrykamy.utils.callbacks;

import android.graphics.Bitmap;

import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.models.Product;

/**
 * Listener for asynchronous image loads. Both outcomes carry the product and its list position, so
 * results arriving out of order can be matched back to the right order row.
 */
public interface LoadImageCallBack {

    /**
     * Callback called when loading photo has finished successfully,
     *
     * @param bitmap     loaded bitmap
     * @param product    product of this photo
     * @param photo      loaded photo
     * @param index      index of this product
     * @param lastIndex  true for the last photo of the current upload window
     */
    void onLoad(final Bitmap bitmap, final Product product, final Photo photo, final int index, final boolean lastIndex);

    /**
     * Callback for failed image load
     *
     * @param photo    failed photo
     * @param product  product of failed photo
     * @param position positions of this product form order list
     */
    void onLoadFail(final Photo photo, final Product product, final int position);
}
