/*
 * Draws a text label near the lower right corner of a bitmap on a mutable ARGB_8888 copy, returns
 * that copy and recycles the input.
 */
package com.pelvato.pstrykamy.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class DateSticker {
    public static Bitmap addDateToPhoto(Bitmap bitmap, String tag) {
        try {
            Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap finalBitmap = addDateWithoutSave(mutableBitmap, bitmap.getHeight(), bitmap.getWidth(), tag);
            // The input is recycled once the copy is stamped, so callers must use only the
            // returned bitmap. When an exception reaches the catch before recycling, the input is
            // returned as it was.
            bitmap.recycle();
            return finalBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    private static Bitmap addDateWithoutSave(Bitmap bitmap, int imgHeight, int imgWidth, String text) {
        try {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
            paint.setColor(0xfff87b0c);
            // Text height is 3% of the image height, for example 30 px for a 1000 px tall image.
            paint.setTextSize(imgHeight * 0.03f);
            paint.setShadowLayer(5f, 0f, 0f, Integer.MAX_VALUE);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // The text ends 10 px left of the right edge. For a 1000 px tall image the baseline
            // sits at 1000 - 30 - 10 = 960.
            int x = (imgWidth - bounds.width() - 10);
            float y = imgHeight - paint.getTextSize() - 10f;
            canvas.drawBitmap(bitmap, 0f, 0f, paint);
            canvas.drawText(text, x, y, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
