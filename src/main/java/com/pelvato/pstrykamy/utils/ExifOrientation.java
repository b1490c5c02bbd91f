package com.pelvato.pstrykamy.utils;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads a photo's EXIF orientation as the clockwise rotation in degrees that shows it upright.
 */
public class ExifOrientation {

    /**
     * Returns 0, 90, 180 or 270. A file without the tag, or one that cannot be read, gives 0.
     */
    public static int getExifOrientation(String path) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface exif = new ExifInterface(path);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
