package com.pelvato.pstrykamy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelvato.pstrykamy.models.PhotoFormat;

/**
 * ImageView sized to a print format in portrait, as the edition screens show photos and frames:
 * height : width = the format's longer side : its shorter side, so a photo and its frame overlay line up. It
 * takes the width it is given and shrinks when the height would not fit.
 */
public class FormatRatioImageView extends ImageView {

    /** Height divided by width, at least 1; 0 until a format is set. */
    private float sideRatio = 0f;

    public FormatRatioImageView(Context context) {
        super(context);
    }

    public FormatRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormatRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFormatSideRatio(PhotoFormat format) {
        if (format != null && format.getHeight() > 0 && format.getWidth() > 0) {
            sideRatio = (float) Math.max(format.getHeight(), format.getWidth())
                    / (float) Math.min(format.getHeight(), format.getWidth());
        } else {
            sideRatio = 0f;
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (sideRatio <= 0f) {
            return;
        }

        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.round(width * sideRatio);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.UNSPECIFIED && maxHeight > 0 && height > maxHeight) {
            height = maxHeight;
            width = Math.round(height / sideRatio);
        }

        setMeasuredDimension(width, height);
    }
}
