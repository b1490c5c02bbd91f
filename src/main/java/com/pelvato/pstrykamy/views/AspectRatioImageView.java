/*
 * Image view that measures itself to the drawable's width-to-height ratio, fitted inside the sizes
 * from the measure specs; the constructors only pass through to ImageView.
 */
package com.pelvato.pstrykamy.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable drawable = getDrawable();
            if (drawable == null) {
                // With no drawable the view takes no space.
                setMeasuredDimension(0, 0);
            } else {
                int heightMeasureSpecSize = MeasureSpec.getSize(heightMeasureSpec);
                int widthMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec);
                float image_ratio = (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
                float layout_ratio = (float) widthMeasureSpecSize / (float) heightMeasureSpecSize;

                // A 200x100 drawable (ratio 2.0) in a 300x300 spec has 2.0 >= 1.0, so height
                // becomes 300 / 2.0 = 150 and the view measures 300x150; a 100x200 drawable has
                // ratio 0.5 < 1.0 and gets width 150 instead.
                if (image_ratio >= layout_ratio) {
                    heightMeasureSpecSize = (int) (widthMeasureSpecSize / image_ratio);
                } else {
                    widthMeasureSpecSize = (int) (heightMeasureSpecSize * image_ratio);
                }

                setMeasuredDimension(widthMeasureSpecSize, heightMeasureSpecSize);
            }
        } catch (Exception e) {
            // Any exception thrown while measuring falls back to ImageView's own measurement.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
