/*
 * Displays loaded photos in portrait orientation and records each photo's orientation. The image
 * loader calls onLoadingStarted, which clears a static flag shared by every instance. It then
 * calls onLoadingComplete, which rotates landscape bitmaps before display and sets the flag again.
 * Failures and cancellations leave the flag false.
 */
package com.pelvato.pstrykamy.utils.listeners;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.pelvato.pstrykamy.models.Photo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Class which on loading images will set view content with rotated images
 */
public class PhotoEditionImageLoadingListener implements ImageLoadingListener {

    /**
     * Static, so it reflects the latest load across all instances rather than this one.
     */
    public static boolean isImageLoaded = false;

    private Photo currentPhoto;

    public PhotoEditionImageLoadingListener(Photo currentPhoto) {
        this.currentPhoto = currentPhoto;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        isImageLoaded = false;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Matrix matrix = new Matrix();
        // Example: a 4000x3000 bitmap is rotated 90 degrees to 3000x4000 and marked not vertical,
        // while a square one takes the else branch and counts as vertical.
        if (loadedImage.getWidth() > loadedImage.getHeight()) {
            matrix.postRotate(90);
            Bitmap rotatedBitmap = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);
            if (rotatedBitmap != null) {
                ((ImageView) view).setImageBitmap(rotatedBitmap);
            }
            // The photo may be null, in which case only the display is updated.
            if (currentPhoto != null) {
                currentPhoto.setVertical(false);
            }
        } else {
            ((ImageView) view).setImageBitmap(loadedImage);
            if (currentPhoto != null) {
                currentPhoto.setVertical(true);
            }
        }
        isImageLoaded = true;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
