package com.pelvato.pstrykamy.utils.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.Pair;

import com.pelvato.pstrykamy.models.PhotoFormat;
import com.pelvato.pstrykamy.models.PhotoPrintProduct;

import java.io.File;
import java.io.FileInputStream;

/**
 * Crop rectangle in source-image pixels, given as the top-left corner plus a size. The no-arg
 * constructor leaves every field at 0.
 */
public class CropParameters {

    private int cropX = 0;
    private int cropY = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;

    public CropParameters() {
    }

    public CropParameters(final int x, final int y, final int width, final int height) {
        cropX = x;
        cropY = y;
        cropWidth = width;
        cropHeight = height;
    }

    public int getCropX() {
        return cropX;
    }

    public void setCropX(final int cropX) {
        this.cropX = cropX;
    }

    public int getCropY() {
        return cropY;
    }

    public void setCropY(final int cropY) {
        this.cropY = cropY;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(final int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(final int cropHeight) {
        this.cropHeight = cropHeight;
    }

    /**
     * Decodes only the bounds (inJustDecodeBounds), so no pixel memory is allocated for the image.
     * Returns null when the file cannot be opened.
     */
    public static CropParameters prepareFromFile(final String imagePath, final double ratio) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (FileInputStream stream = new FileInputStream(new File(imagePath))) {
            BitmapFactory.decodeStream(stream, null, options);
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
        final int height = options.outHeight;
        final int width = options.outWidth;
        final Pair<Integer, Boolean> toCut = calculatePointsToCut(height, width, ratio);
        // The crop starts at half of the cut, which centres it. With an odd cut, the leftover
        // pixel falls on the far side, e.g. 1001 gives offset 500.
        return prepareCropParameters(height, width, toCut.first, (int) (toCut.first / 2.0), toCut.second);
    }

    /**
     * Calculate crop parameters of a bitmap for the format of given product
     *
     * @param bitmap  bitmap which will be cropped
     * @param product product with photo
     * @return calculated CropParameters
     */
    public static CropParameters getCropParametersForProduct(final Bitmap bitmap, final PhotoPrintProduct product) {

        final PhotoFormat format = product.getFormat();
        // The ratio is the format's height over its width, e.g. 10 high by 15 wide gives 0.67.
        final double ratio = ((double) format.getHeight() / format.getWidth());

        final int height = bitmap.getHeight();
        final int width = bitmap.getWidth();
        final Pair<Integer, Boolean> toCut = calculatePointsToCut(height, width, ratio);
        return prepareCropParameters(height, width, toCut.first, (int) (toCut.first / 2.0), toCut.second);
    }

    /**
     * When horizontal is true, columns are trimmed and corrector offsets X; otherwise rows are
     * trimmed and it offsets Y. Callers pass half of toCut.
     */
    public static CropParameters prepareCropParameters(final int height, final int width, final int toCut,
                                                       final int corrector, final boolean horizontal
    ) {
        final CropParameters parameters = new CropParameters();

        if (horizontal) {
            parameters.setCropWidth(width - toCut);
            parameters.setCropHeight(height);
            parameters.setCropX(corrector);
            parameters.setCropY(0);
        } else {
            parameters.setCropWidth(width);
            parameters.setCropHeight(height - toCut);
            parameters.setCropX(0);
            parameters.setCropY(corrector);
        }
        Log.e("CROP", "h/w " + height + "x" + width + ": toCut=" + toCut + ", corr=" + corrector + ", hor=" + horizontal);
        return parameters;
    }

    /**
     * Calculates how many pixels have to be cut off to fit the ratio
     *
     * @return pixels to cut and true if they are cut horizontally (from the width)
     */
    public static Pair<Integer, Boolean> calculatePointsToCut(final int height, final int width, final double ratio) {
        // Example: 4000 wide by 3000 high with ratio 0.5 cuts 1000 rows, leaving a 4000x2000 crop
        // whose height/width equals the ratio.
        final float heightF = height;
        final float widthF = width;
        final float heightToWidth = heightF / widthF;
        final float widthToHeight = widthF / heightF;
        boolean horizontal = true;
        int toCut;

        if (height >= width) {
            if (!(widthToHeight > ratio)) {
                // Mirrors the landscape inversion below: rows are cut to width/ratio, so 1/ratio
                // is used.
                final double usedRatio = 1.0 / ratio;
                toCut = (int) ((double) heightF - (double) widthF * usedRatio);
                horizontal = false;
            } else {
                // The (int) casts truncate toward zero, so fractional pixels are dropped from the
                // cut.
                toCut = (int) ((double) widthF - (double) heightF * ratio);
            }
        } else if (!(heightToWidth < ratio)) {
            toCut = (int) ((double) heightF - (double) widthF * ratio);
            horizontal = false;
        } else {
            // Columns are cut to height/ratio, so the inverse is used. Example: 4000x3000 with
            // ratio 1.2 uses 0.833, cutting 1500 columns for a 2500x3000 crop.
            final double usedRatio = 1.0 / ratio;
            toCut = (int) ((double) widthF - (double) heightF * usedRatio);
        }
        return new Pair<>(toCut, horizontal);
    }
}
