package com.pelvato.pstrykamy.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with a crop frame of a fixed ratio centred over the shown image. The frame is the
 * largest rectangle of that ratio inside the image, times the initial frame scale, but never below
 * the minimum frame size (as far as the image allows). The area outside it is dimmed and the frame
 * is outlined. getCroppedBitmap cuts the image under the frame.
 */
public class CropImageView extends ImageView {

    public enum ShowMode {
        NOT_SHOW
    }

    private float initialFrameScale = 1.0f;
    private int ratioX = 1;
    private int ratioY = 1;
    private int minFrameSizeInDp = 0;

    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_CENTER);
        overlayPaint.setColor(0xAA000000);
        overlayPaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * The frame has no handles to show, whatever the mode.
     */
    public void setHandleShowMode(ShowMode mode) {
    }

    /**
     * The frame has no guides to show, whatever the mode.
     */
    public void setGuideShowMode(ShowMode mode) {
    }

    public void setInitialFrameScale(float initialScale) {
        this.initialFrameScale = initialScale;
        invalidate();
    }

    /**
     * The frame's width : height becomes ratioX : ratioY.
     */
    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX > 0 && ratioY > 0) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
        invalidate();
    }

    public void setMinFrameSizeInDp(int minDp) {
        this.minFrameSizeInDp = minDp;
        invalidate();
    }

    /**
     * Turns the frame between portrait and landscape by swapping the ratio.
     */
    public void rotateCropFrame() {
        int x = ratioX;
        ratioX = ratioY;
        ratioY = x;
        invalidate();
    }

    public Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    /**
     * The part of the image bitmap under the frame, or null when no image is shown.
     */
    public Bitmap getCroppedBitmap() {
        Bitmap bitmap = getImageBitmap();
        RectF frame = getFrameRect();
        if (bitmap == null || frame == null) {
            return null;
        }

        // View coordinates back to drawable coordinates, then to bitmap pixels.
        Matrix inverse = new Matrix();
        Matrix imageMatrix = new Matrix(getImageMatrix());
        imageMatrix.postTranslate(getPaddingLeft(), getPaddingTop());
        imageMatrix.invert(inverse);
        RectF source = new RectF(frame);
        inverse.mapRect(source);

        Drawable drawable = getDrawable();
        float scaleX = (float) bitmap.getWidth() / drawable.getIntrinsicWidth();
        float scaleY = (float) bitmap.getHeight() / drawable.getIntrinsicHeight();

        int left = Math.max(0, Math.round(source.left * scaleX));
        int top = Math.max(0, Math.round(source.top * scaleY));
        int right = Math.min(bitmap.getWidth(), Math.round(source.right * scaleX));
        int bottom = Math.min(bitmap.getHeight(), Math.round(source.bottom * scaleY));
        if (right - left <= 0 || bottom - top <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /**
     * Where the shown image lies in this view, or null without an image.
     */
    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    private RectF getFrameRect() {
        RectF image = getImageRect();
        if (image == null || image.width() <= 0 || image.height() <= 0) {
            return null;
        }

        // Largest rectangle of the ratio inside the image.
        float ratio = (float) ratioX / (float) ratioY;
        float maxWidth = image.width();
        float maxHeight = maxWidth / ratio;
        if (maxHeight > image.height()) {
            maxHeight = image.height();
            maxWidth = maxHeight * ratio;
        }

        float width = maxWidth * initialFrameScale;
        float minSize = minFrameSizeInDp * getResources().getDisplayMetrics().density;
        if (Math.min(width, width / ratio) < minSize) {
            width = ratio >= 1 ? minSize * ratio : minSize;
        }
        width = Math.min(width, maxWidth);
        float height = Math.min(width / ratio, maxHeight);

        float left = image.centerX() - width / 2;
        float top = image.centerY() - height / 2;
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF image = getImageRect();
        RectF frame = getFrameRect();
        if (image == null || frame == null) {
            return;
        }

        // Dim the image outside the frame, then outline the frame.
        canvas.drawRect(image.left, image.top, image.right, frame.top, overlayPaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, overlayPaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, overlayPaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, overlayPaint);
        canvas.drawRect(frame, framePaint);
    }
}
