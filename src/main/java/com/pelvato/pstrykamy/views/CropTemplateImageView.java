/*
 * Shows a bitmap clipped to a mask shape and lets the caller pan the bitmap under the mask.
 * setMask decodes the mask and, if a cropped bitmap is already set, calls addMaskToBitmap, which
 * scales one bitmap so the cropped bitmap's shorter side meets the mask, allocates result at the
 * mask's size, centers the bitmap and prints. printWithMask adds pan deltas to the stored offsets,
 * clamps them, draws the bitmap (or a cached effect version chosen by CupSellOrderHelper's current
 * item) and then the mask with DST_IN, and displays result. It needs mask, croppedBitmap and
 * result to be set.
 */
package com.pelvato.pstrykamy.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelvato.pstrykamy.utils.ImageEffectHelper;
import com.pelvato.pstrykamy.utils.cupsell.CupSellOrderHelper;

public class CropTemplateImageView extends ImageView {

    private final static String TAG = CropTemplateImageView.class.getSimpleName();

    /**
     * mask gives the shape, croppedBitmap the source image, result the bitmap shown, and
     * withEffect the cached source with the current effect applied.
     */
    private Bitmap mask, croppedBitmap, result, withEffect;
    private Canvas tempCanvas;
    /**
     * Top-left position of croppedBitmap inside result; printWithMask keeps each in [-(bitmap size
     * - mask size), 0].
     */
    private int offsetY = 0, offsetX = 0;
    // The effect that withEffect holds; 0 means none
    private int effect = 0;

    public CropTemplateImageView(Context context) {
        super(context);
    }

    public CropTemplateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropTemplateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CropTemplateImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public Bitmap getCroppedBitmap() {
        return croppedBitmap;
    }

    public void setCroppedBitmap(Bitmap croppedBitmap) {
        this.croppedBitmap = croppedBitmap;
        // The cached effect bitmap was made from the old bitmap.
        effect = 0;
    }

    public Bitmap getMask() {
        return mask;
    }

    public void setMask(Context context, int resID) {
        this.mask = BitmapFactory.decodeResource(context.getResources(), resID);
        // Without a cropped bitmap the mask is only stored, and result is built once
        // addMaskToBitmap is called.
        if (mask != null && croppedBitmap != null) {
            addMaskToBitmap();
        }
    }

    public Bitmap getResult() {
        return result;
    }

    /**
     * Later prints draw into and display this bitmap, so it must be mutable for the Canvas to
     * accept it.
     */
    public void setResult(Bitmap result) {
        this.result = result;
    }

    public void addMaskToBitmap() {
        // Skalowanie bitmapy wzgledem maski
        if (croppedBitmap.getWidth() > croppedBitmap.getHeight()) {

            // A landscape bitmap shorter than the mask shrinks the mask to a square of the
            // bitmap's height. Otherwise the bitmap is scaled so its height equals the mask's and
            // its width follows in proportion: 1600x800 over a 400-high mask gives scale 0.5 and
            // 800x400.
            if (croppedBitmap.getHeight() < mask.getHeight()) {
                mask = Bitmap.createScaledBitmap(mask, croppedBitmap.getHeight(), croppedBitmap.getHeight(), false);
            } else {
                float scale = (float) (croppedBitmap.getHeight() - mask.getHeight()) / croppedBitmap.getHeight();
                croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, croppedBitmap.getWidth() - (int) (croppedBitmap.getWidth() * scale), mask.getHeight(), false);
            }

        } else {
            // Portrait and square bitmaps take this branch, with the same rule applied to widths.
            if (croppedBitmap.getWidth() < mask.getWidth()) {
                mask = Bitmap.createScaledBitmap(mask, croppedBitmap.getWidth(), croppedBitmap.getWidth(), false);
            } else {
                float scale = (float) (croppedBitmap.getWidth() - mask.getWidth()) / croppedBitmap.getWidth();
                croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, mask.getWidth(), croppedBitmap.getHeight() - (int) (croppedBitmap.getHeight() * scale), false);
            }

        }

        // Tworzenie pustej bitmapy
        result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        // The cropped bitmap may have been rescaled above, so its effect is made again.
        effect = 0;

        // Centers on the longer axis: 800 wide over a 400 mask gives offsetX -200. A square bitmap
        // keeps the previous offsets. The offsets are stored, so the print adds no delta.
        if (croppedBitmap.getWidth() > croppedBitmap.getHeight()) {
            offsetX = -(croppedBitmap.getWidth() - mask.getWidth()) / 2;
            offsetY = 0;
        } else if (croppedBitmap.getWidth() < croppedBitmap.getHeight()){
            offsetX = 0;
            offsetY = -(croppedBitmap.getHeight() - mask.getHeight()) / 2;
        }

        // With zero deltas the print only clamps the centered offsets and draws.
        printWithMask(0, 0);
    }

    public void printWithMask(int offsetX, int offsetY) {

        //NOTE: Blokowanie korygowania
        if (croppedBitmap.getWidth() > croppedBitmap.getHeight()) {
            // Caps a positive delta at the full travel and pins the cross axis to 0. A square
            // bitmap skips this block and relies on the clamps below.
            if (offsetX > (croppedBitmap.getWidth() - mask.getWidth()))
                offsetX = croppedBitmap.getWidth() - mask.getWidth();

            offsetY = 0;
        } else if (croppedBitmap.getWidth() < croppedBitmap.getHeight()) {
            if (offsetY > (croppedBitmap.getHeight() - mask.getHeight())) {
                offsetY = croppedBitmap.getHeight() - mask.getHeight();
            }

            offsetX = 0;
        }


        // Przydzielenie naszej pustej bitmapie jako platna
        tempCanvas = new Canvas(result);

        // Tworzenie pedzla
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the pixels already in result only where the mask has alpha, so drawing the
        // mask after the bitmap clips the bitmap to the mask's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Deltas add to the stored offsets, so successive drag calls accumulate, and values from
        // setOffsetX/Y are the base for the next print.
        this.offsetX = this.offsetX + offsetX;
        this.offsetY = this.offsetY + offsetY;

        // obcinanie krawedzi
        if (this.offsetX > 0) {
            this.offsetX = 0;
        }
        if (this.offsetY > 0) {
            this.offsetY = 0;
        }

        // With an 800-wide bitmap and a 400-wide mask, offsetX -200 plus a delta of -300 gives
        // -500, clamped to -400, so the mask never runs past the bitmap's edge.
        if (this.offsetX < -(croppedBitmap.getWidth() - mask.getWidth())) {
            this.offsetX = -(croppedBitmap.getWidth() - mask.getWidth());
        }
        if (this.offsetY < -(croppedBitmap.getHeight() - mask.getHeight())) {
            this.offsetY = -(croppedBitmap.getHeight() - mask.getHeight());
        }

        // The effect bitmap is cached and rebuilt only when the item's effect value or the cropped
        // bitmap changes; effect 0 draws the plain cropped bitmap.
        int newEffect = CupSellOrderHelper.getInstance().getCurrentItem().getEffect();
        if (newEffect != 0) {
            if (newEffect != effect) {
                // The effect is applied to the whole croppedBitmap once per change, not on every
                // drag.
                withEffect = ImageEffectHelper.getEffect(getContext(), croppedBitmap, newEffect);
                effect = newEffect;
            }
            tempCanvas.drawBitmap(withEffect, this.offsetX, this.offsetY, null);
        } else {
            tempCanvas.drawBitmap(croppedBitmap, this.offsetX, this.offsetY, null);
        }
        // Drawn at 0,0 because result has the mask's size.
        tempCanvas.drawBitmap(mask, 0, 0, paint);

        // Zwyky canvas bez maski (przydzielenie)
        paint.setXfermode(null);

        // The same result bitmap is drawn into and set again on each print.
        setImageBitmap(result);
    }

    public int getOffsetY() {
        return offsetY;
    }

    /**
     * Stored unclamped; the next printWithMask adds its delta to this value and then clamps.
     */
    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    /**
     * Also unclamped until the next printWithMask.
     */
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }
}
