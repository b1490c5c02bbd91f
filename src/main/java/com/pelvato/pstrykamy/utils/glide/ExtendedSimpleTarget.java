package com.pelvato.pstrykamy.utils.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * Subclasses must implement onLoadFailed. getSize asks for the image's original size.
 */
public abstract class ExtendedSimpleTarget<T> extends BaseTarget<T> {
    @Override
    public abstract void onLoadFailed(Exception e, Drawable errorDrawable);

    @Override
    public void getSize(SizeReadyCallback cb) {
        cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }
}
