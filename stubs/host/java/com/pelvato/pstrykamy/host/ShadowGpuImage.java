package com.pelvato.pstrykamy.host;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's GPU, which this host (Robolectric) lacks: GPUImage is told that
 * OpenGL ES 2 is there, and its rendering step, which needs EGL, hands back an unfiltered copy of
 * the image. Registered for every run in robolectric.properties.
 */
@Implements(GPUImage.class)
public class ShadowGpuImage {

    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        return true;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
