/*
 * Grades an image as great, good or poor from its pixel dimensions, read either from a file path
 * or from a Bitmap. Both entry points use the same thresholds.
 */
package com.pelvato.pstrykamy.utils.entities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

public enum Quality {

    QUALITY_GREAT, QUALITY_GOOD, QUALITY_POOR;

    private static final int QUALITY_GOOD_BOUND = 600;
    private static final int QUALITY_GREAT_BOUND = 1500;

    public static Quality getImageQuality(String path) {

        // Any remote address, including https, is graded good without being downloaded.
        if (path.startsWith("http")) {
            return QUALITY_GOOD;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header to fill outWidth and outHeight, without allocating pixels. If
        // decoding fails, both are -1 and the image grades poor.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        return getQuality(options.outHeight, options.outWidth);


    }

    @NonNull
    private static Quality getQuality(int height, int width) {
        Quality imageQuality;
        // Both sides must strictly exceed a bound: 2000x1200 misses great and grades good, and
        // 1500x1500 is only good.
        if (width > QUALITY_GREAT_BOUND && height > QUALITY_GREAT_BOUND)
            imageQuality = QUALITY_GREAT;
        else if (width > QUALITY_GOOD_BOUND && height > QUALITY_GOOD_BOUND)
            imageQuality = QUALITY_GOOD;
        else
            imageQuality = QUALITY_POOR;
        return imageQuality;
    }

    public static Quality getImageQuality(Bitmap myBitmap) {
        return getQuality(myBitmap.getHeight(),  myBitmap.getWidth());
    }
}
