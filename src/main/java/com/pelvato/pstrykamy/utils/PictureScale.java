/*
 * Loads an image file as a Bitmap that is downsampled toward a 1900-pixel bound and rotated by its
 * EXIF orientation. The file is read twice. A bounds-only pass gives the dimensions used to pick
 * an even sample size, then a full decode applies that size, and the result is copied through a
 * rotation matrix. A missing file is logged and yields null.
 */
package com.pelvato.pstrykamy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class PictureScale {

    /**
     * These bounds apply to both sides, and the larger actual-to-target ratio decides the sample
     * size.
     */
    final int REQUIRED_WIDTH = 1900;
    final int REQUIRED_HEIGHT = 1900;

    public Bitmap getBitmapFromFile(File src) {
        try {
            Bitmap mBitmap;
            BitmapFactory.Options o = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
            // sample size is known before the real decode.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(src), null, o);
            final int mH = o.outHeight;
            final int mW = o.outWidth;

            float scaleRatioOutWidth = o.outWidth / ((float)REQUIRED_WIDTH); // 3456/1900 -> 1.8189
            float scaleRatioOutHeight = o.outHeight / ((float)REQUIRED_HEIGHT); //4608/1900 -> 2.4252

            float scaleRatio = Math.max(scaleRatioOutWidth, scaleRatioOutHeight); //2.4252

            double scale = Math.ceil(scaleRatio); //rounded to 3

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // This rounds the ceiling down to an even number. A ceiling of 1 gives 0, which
            // BitmapFactory treats as 1 (full size), and ceilings of 4 and 5 both give 4. A side
            // can stay above 1900, e.g. 4608 / 2 = 2304.
            o2.inSampleSize = (((int) scale) / 2) * 2; //(3/2)*2 -> 2
            o2.inPreferQualityOverSpeed = false;
            o2.inPreferredConfig = Bitmap.Config.ARGB_8888;
            o2.inDither = true;
            Log.i("PictureScale", "scale: " + ((((int) scale) / 2) * 2) + ", mH: " + mH + ", mW: " + mW + ", file: " + src.getAbsolutePath());

            mBitmap = BitmapFactory.decodeStream(new FileInputStream(src), null, o2);
            // The returned value is passed to postRotate as degrees.
            int orientation = ExifOrientation.getExifOrientation(src.getAbsolutePath());
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            // Copies the decoded bitmap through the matrix, with filtering on to smooth the
            // rotated pixels; at 90 or 270 degrees the width and height swap.
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);

            return mBitmap; //NOT square!!
        } catch (FileNotFoundException e) {
            Log.e("PictureScale", src.getAbsolutePath() + " not found");
            e.printStackTrace();
        }
        return null;
    }

}
