/*
 * Turns a photo into one of seven filtered variants, or returns it unchanged, by running GPU
 * shader filters from the GPUImage library. getEffect picks an effect method by id. Each effect
 * method builds its own GPUImage on the given context, sets the input bitmap, sets a single filter
 * or a filter group, and renders a new bitmap; nothing is shared between calls. The fifth and
 * seventh effects render twice, first to grayscale and then through a group applied to that gray
 * result.
 */
package com.pelvato.pstrykamy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

public class ImageEffectHelper {

    /**
     * Effect ids run 0 to 7. NUMBER_OF_EFFECTS is 8 because it counts NO_EFFECT too, so valid ids
     * are 0 up to NUMBER_OF_EFFECTS - 1.
     */
    public static final int NO_EFFECT = 0;
    public static final int EFFECT_ONE = 1;
    public static final int EFFECT_TWO = 2;
    public static final int EFFECT_THREE = 3;
    public static final int EFFECT_FOUR = 4;
    public static final int EFFECT_FIVE = 5;
    public static final int EFFECT_SIX = 6;
    public static final int EFFECT_SEVEN = 7;
    public static final int NUMBER_OF_EFFECTS = 8;

    /**
     * Dispatches on the id and returns the rendered bitmap. For NO_EFFECT the same bitmap object
     * comes back, not a new one, so a caller that recycles the result also recycles its input.
     */
    public static Bitmap getEffect(Context context, Bitmap defaultImage, int effectId) {
        switch (effectId) {
            case NO_EFFECT: return defaultImage;
            case EFFECT_ONE: return firstEffect(context, defaultImage);
            case EFFECT_TWO: return secondEffect(context, defaultImage);
            case EFFECT_THREE: return thirdEffect(context, defaultImage);
            case EFFECT_FOUR: return fourthEffect(context, defaultImage);
            case EFFECT_FIVE: return fifthEffect(context, defaultImage);
            case EFFECT_SIX: return sixthEffect(context, defaultImage);
            case EFFECT_SEVEN: return seventhEffect(context, defaultImage);
        }
        // Any id outside 0 to 7 falls through here and also returns the input unchanged, so it
        // never throws.
        return defaultImage;
    }

    private static Bitmap firstEffect(Context context, Bitmap defaultImage) {

        GPUImage preFilter = new GPUImage(context);

        preFilter.setImage(defaultImage);

        GPUImageOverlayBlendFilter overlayBlendFilter = new GPUImageOverlayBlendFilter();
        preFilter.setFilter(overlayBlendFilter);

        GPUImageAlphaBlendFilter alphaBlendFilter = new GPUImageAlphaBlendFilter(0.8f);
        preFilter.setFilter(alphaBlendFilter);

        // GPUImage holds one filter, which each setFilter replaces, so the filters below go into a
        // group that applies them in order. The two blend filters above mix in a second image that
        // is never given, so they stay out of it.
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        // Saturation above 1 pushes colours away from their gray luminance; 1.1 is a light boost,
        // applied first in the group.
        GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter(1.1f);
        filterGroup.addFilter(saturationFilter);

        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
        // Control points map input to output in 0-1 space; for example (150, 170) becomes (0.588,
        // 0.667), which lifts the midtones on all channels before the per-channel curves below.
        toneCurveFilter.setRgbCompositeControlPoints(new PointF[]{new PointF(calculateColorPoint(0), calculateColorPoint(0)),
                new PointF(calculateColorPoint(150), calculateColorPoint(170)),
                new PointF(calculateColorPoint(170), calculateColorPoint(205)),
                new PointF(calculateColorPoint(255), calculateColorPoint(255))});
        // Every point of the red curve sits at or above the diagonal, for example 15 to 32, so the
        // red in the shadows and highlights is raised.
        toneCurveFilter.setRedControlPoints(new PointF[]{new PointF(calculateColorPoint(0), calculateColorPoint(0)),
                new PointF(calculateColorPoint(15), calculateColorPoint(32)),
                new PointF(calculateColorPoint(40), calculateColorPoint(65)),
                new PointF(calculateColorPoint(101), calculateColorPoint(109)),
                new PointF(calculateColorPoint(191), calculateColorPoint(219)),
                new PointF(calculateColorPoint(255), calculateColorPoint(255))});
        // Input 54 maps to output 0, so dark blue is pulled toward zero, while 215 maps to 254,
        // which brightens the upper blues.
        toneCurveFilter.setBlueControlPoints(new PointF[]{new PointF(calculateColorPoint(54), calculateColorPoint(0)),
                new PointF(calculateColorPoint(169), calculateColorPoint(163)),
                new PointF(calculateColorPoint(198), calculateColorPoint(209)),
                new PointF(calculateColorPoint(215), calculateColorPoint(254))});
        filterGroup.addFilter(toneCurveFilter);

        // GPUImage contrast computes (c - 0.5) * 1.25 + 0.5, so a value of 0.7 becomes 0.75 and
        // 0.3 becomes 0.25. It runs last, after the tone curve.
        GPUImageContrastFilter gpuImageContrastFilter = new GPUImageContrastFilter(1.25f);
        filterGroup.addFilter(gpuImageContrastFilter);
        preFilter.setFilter(filterGroup);

        // Renders the group offscreen and returns a new bitmap; the input bitmap is left as it
        // was.
        return preFilter.getBitmapWithFilterApplied();
    }

    // Maps a 0-255 channel value to the 0-1 range used by the tone curve points.
    private static float calculateColorPoint(int colorValue) {
        // The integer multiply happens before the float divide, so the result is a float; for
        // example 150 gives 150 / 255.0 = 0.588.
        return colorValue * 1 / 255.0f;
    }

    private static Bitmap secondEffect(Context context, Bitmap defaultImage) {

        GPUImage preFilter = new GPUImage(context);

        preFilter.setImage(defaultImage);

        GPUImageColorBalanceFilter colorBalanceFilter = new GPUImageColorBalanceFilter();
        // The midtones array holds red, green and blue shifts: red is cut by 0.5, green is
        // unchanged and blue is raised by 0.76, which gives a blue cast.
        colorBalanceFilter.setMidtones(new float[]{-0.5f, 0.f, 0.76f});
        preFilter.setFilter(colorBalanceFilter);

        return preFilter.getBitmapWithFilterApplied();
    }

    private static Bitmap thirdEffect(Context context, Bitmap defaultImage) {

        GPUImage preFilter = new GPUImage(context);

        preFilter.setImage(defaultImage);

        // As in the first effect, the filters go into one group so that each of them applies.
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        // Brightness adds a constant to each channel, and then contrast scales around 0.5. For
        // example 0.35 becomes 0.60 and then (0.60 - 0.5) * 1.75 + 0.5 = 0.675, so the order of
        // these two changes the output.
        GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter(0.25f);
        filterGroup.addFilter(brightnessFilter);

        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(1.75f);
        filterGroup.addFilter(contrastFilter);
        preFilter.setFilter(filterGroup);

        return preFilter.getBitmapWithFilterApplied();
    }

    private static Bitmap fourthEffect(Context context, Bitmap defaultImage) {

        GPUImage preFilter = new GPUImage(context);

        preFilter.setImage(defaultImage);

        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter(1.25f);
        filterGroup.addFilter(saturationFilter);

        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
        // The composite curve starts at input 47 mapped to 0, which crushes the darkest tones, and
        // raises 66 to 86.
        toneCurveFilter.setRgbCompositeControlPoints(new PointF[]{new PointF(calculateColorPoint(47), calculateColorPoint(0)),
                new PointF(calculateColorPoint(66), calculateColorPoint(86)),
                new PointF(calculateColorPoint(150), calculateColorPoint(159)),
                new PointF(calculateColorPoint(255), calculateColorPoint(255))});
        // On the red curve, 53 rises to 65 and 204 drops to 194, so red gains in the shadows and
        // loses a little in the highlights.
        toneCurveFilter.setRedControlPoints(new PointF[]{new PointF(calculateColorPoint(0), calculateColorPoint(0)),
                new PointF(calculateColorPoint(53), calculateColorPoint(65)),
                new PointF(calculateColorPoint(204), calculateColorPoint(194)),
                new PointF(calculateColorPoint(255), calculateColorPoint(255))});
        filterGroup.addFilter(toneCurveFilter);

        // The added brightness of 0.14 runs after the curves, so it offsets their result rather
        // than their input.
        GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter(0.14f);
        filterGroup.addFilter(brightnessFilter);
        preFilter.setFilter(filterGroup);

        return preFilter.getBitmapWithFilterApplied();
    }

    private static Bitmap fifthEffect(Context context, Bitmap defaultImage) {

        GPUImage preFilter = new GPUImage(context);

        preFilter.setImage(defaultImage);

        GPUImageGrayscaleFilter grayscaleFilter = new GPUImageGrayscaleFilter();
        // The grayscale pass is rendered on its own before the group is built.
        preFilter.setFilter(grayscaleFilter);

        // The gray result replaces the input and is set as the new image, so the group below works
        // on a gray picture.
        defaultImage = preFilter.getBitmapWithFilterApplied();
        preFilter.setImage(defaultImage);
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
        // 49 rises to 87 and 186 drops to 157, which flattens the gray range: shadows lighten and
        // highlights darken.
        toneCurveFilter.setRgbCompositeControlPoints(new PointF[]{new PointF(calculateColorPoint(0), calculateColorPoint(0)),
                new PointF(calculateColorPoint(49), calculateColorPoint(87)),
                new PointF(calculateColorPoint(186), calculateColorPoint(157)),
                new PointF(calculateColorPoint(255), calculateColorPoint(255))});
        filterGroup.addFilter(toneCurveFilter);

        GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter(0.14f);
        filterGroup.addFilter(brightnessFilter);
        preFilter.setFilter(filterGroup);

        return preFilter.getBitmapWithFilterApplied();
    }

    private static Bitmap sixthEffect(Context context, Bitmap defaultImage) {

        GPUImage preFilter = new GPUImage(context);

        preFilter.setImage(defaultImage);

        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        GPUImageColorBalanceFilter colorBalanceFilter = new GPUImageColorBalanceFilter();
        // Red is shifted by -0.28, green by -0.38 and blue by +0.09 in the midtones, before the
        // curve.
        colorBalanceFilter.setMidtones(new float[]{-0.28f, -0.38f, 0.09f});
        filterGroup.addFilter(colorBalanceFilter);

        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
        // Same shape as the fifth effect's curve but with milder points: 73 rises to 87 and 210
        // drops to 174.
        toneCurveFilter.setRgbCompositeControlPoints(new PointF[]{new PointF(calculateColorPoint(0), calculateColorPoint(0)),
                new PointF(calculateColorPoint(73), calculateColorPoint(87)),
                new PointF(calculateColorPoint(210), calculateColorPoint(174)),
                new PointF(calculateColorPoint(255), calculateColorPoint(255))});
        filterGroup.addFilter(toneCurveFilter);
        preFilter.setFilter(filterGroup);

        return preFilter.getBitmapWithFilterApplied();
    }

    private static Bitmap seventhEffect(Context context, Bitmap defaultImage) {

        GPUImage preFilter = new GPUImage(context);

        preFilter.setImage(defaultImage);

        GPUImageGrayscaleFilter grayscaleFilter = new GPUImageGrayscaleFilter();
        preFilter.setFilter(grayscaleFilter);

        // As in the fifth effect, the rendered gray bitmap becomes the input for a second pass.
        defaultImage = preFilter.getBitmapWithFilterApplied();
        preFilter.setImage(defaultImage);
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter(1.25f);
        filterGroup.addFilter(saturationFilter);

        GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter(0.15f);
        filterGroup.addFilter(brightnessFilter);

        // Contrast runs after brightness; for example a gray of 0.5 becomes 0.65 and then (0.65 -
        // 0.5) * 1.5 + 0.5 = 0.725.
        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(1.5f);
        filterGroup.addFilter(contrastFilter);
        preFilter.setFilter(filterGroup);

        return preFilter.getBitmapWithFilterApplied();

    }
}
