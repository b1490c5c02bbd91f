/*
 * Loads photos and frame images into views through Universal Image Loader, and builds the final
 * bitmap for a product. Building the bitmap crops print products, lays the chosen frame over the
 * photo, stamps the date, and hands the result to a LoadImageCallBack. The other methods write
 * bitmaps as JPEG or PNG into two folders under external storage and empty those folders, read the
 * EXIF orientation, and cut a bitmap to a mask's shape. They also turn drawables into bitmaps and
 * encode a bitmap as PNG bytes.
 */
package com.pelvato.pstrykamy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;

import com.pelvato.pstrykamy.models.FrameAppModel;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.models.PhotoPrintProduct;
import com.pelvato.pstrykamy.models.Product;
import com.pelvato.pstrykamy.utils.callbacks.LoadImageCallBack;
import com.pelvato.pstrykamy.utils.crop.CropParameters;
import com.pelvato.pstrykamy.utils.frame.FrameHelper;
import com.pelvato.pstrykamy.views.FormatRatioImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageHelper {

    /**
     * Both folder paths are relative to the external storage root and are appended by string
     * concatenation, so they need the leading slash.
     */
    public final static String framePath = "/Picado/frames";
    public final static String tempPath = "/Picado/tempPhotos";

    public static boolean isVertical(File file) {
        // If the EXIF read throws, orientation stays NORMAL and the method returns false.
        int orientation = ExifInterface.ORIENTATION_NORMAL;

        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Rotations of 90 or 270, and an explicitly undefined tag, count as vertical. A file with
        // no orientation tag gets the NORMAL default and counts as horizontal.
        return orientation == ExifInterface.ORIENTATION_ROTATE_270 || orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_UNDEFINED;
    }

    public static void loadImage(Product product, Photo picture, FormatRatioImageView view,
                                 ImageLoadingListener loadingListener) {
        String imagePath = StringUtils.getFormattedPhotoPath(picture.getPhotoPathToDisplay(product));

        DisplayImageOptions.Builder displayImageOptions = new DisplayImageOptions.Builder()
                .considerExifParams(true);

        // RGB_565 uses 2 bytes per pixel and has no alpha, and power-of-two sampling decodes at
        // 1/2, 1/4 and so on of full size, both to save memory for display.
        displayImageOptions.bitmapConfig(Bitmap.Config.RGB_565);
        displayImageOptions.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);

        ImageLoader.getInstance().displayImage(imagePath, view,
                displayImageOptions.build(), loadingListener);
    }

    public static void loadFrameImage(String path, FormatRatioImageView view,
                                 ImageLoadingListener loadingListener) {
        DisplayImageOptions.Builder displayImageOptions = new DisplayImageOptions.Builder()
                .considerExifParams(true);

        displayImageOptions.bitmapConfig(Bitmap.Config.RGB_565);
        displayImageOptions.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);

        ImageLoader.getInstance().displayImage("file://" + path, view,
                displayImageOptions.build(), loadingListener);
    }

    public static void getModifiedBitmap(final Product product, final Photo picture, final int index,
                                         final boolean lastIndex, LoadImageCallBack loadImageCallBack) {
        // Uses the path meant for sending, not the display path used by loadImage, and forwards
        // everything to getBitmapFromPath.
        getBitmapFromPath(picture, product, picture.getPhotoPathToSend(product), index,
                lastIndex, loadImageCallBack);
    }

    public static Bitmap getCroppedBitmap(Bitmap bitmap, CropParameters cropParameters) {
        // Bitmap.createBitmap throws IllegalArgumentException if the crop rectangle reaches
        // outside the source bitmap, so the parameters must fit its size.
        return Bitmap.createBitmap(bitmap,
                cropParameters.getCropX(),
                cropParameters.getCropY(),
                cropParameters.getCropWidth(),
                cropParameters.getCropHeight());
    }

    public static void getBitmapFromPath(final Photo picture, final Product product, String path,
                                          final int index, final boolean lastIndex,
                                          final LoadImageCallBack loadImageCallBack) {
        // Fetched once up front. Both branches index this list with picture.getFrameArrayId(), so
        // that id must be a valid index whenever the picture has a frame.
        final List<FrameAppModel> frameAppModelList =
                FrameHelper.getFrameForFormat(product, picture);

        // Remote paths load asynchronously and the callback fires later on completion. Local files
        // are decoded on the calling thread, and the callback runs before this method returns.
        if (path.startsWith("http")) {
            ImageLoader.getInstance().loadImage(StringUtils.getFormattedPhotoPath(path), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (loadedImage != null) {
                        // Steps run in a fixed order: crop, then frame, then date. This puts the
                        // date on top of the frame, and it scales the frame to the cropped size.
                        Bitmap finalBitmap = cropPhotoIfNeeded(product, loadedImage);

                        if (picture.hasFrame(product)) {
                            PictureScale pictureScale = new PictureScale();

                            Bitmap bitmap =
                                    pictureScale.getBitmapFromFile(
                                            new File(
                                                    frameAppModelList.get(
                                                            picture.getFrameArrayId()).getPath()));
                            // If the frame file does not decode, the photo is still delivered,
                            // just without a frame.
                            if (bitmap != null) {
                                loadedImage = finalBitmap;
                                finalBitmap = combineImages(loadedImage, bitmap);
                            }
                        }

                        if (picture.hasDate(product)) {
                            finalBitmap = DateSticker.addDateToPhoto(finalBitmap, picture.getDate());
                        }

                        // Exactly one of onLoad or onLoadFail is called per completed load, with
                        // the index and lastIndex passed through so the caller can tell when a
                        // batch is done.
                        loadImageCallBack.onLoad(finalBitmap, product, picture, index, lastIndex);
                    } else {
                        loadImageCallBack.onLoadFail(picture, product, index);
                    }
                }
            });
        } else {
            // A null result from decoding the local file leads to onLoadFail below, with no crop,
            // frame or date applied.
            PictureScale pictureScale = new PictureScale();
            Bitmap bitmap =
                    pictureScale.getBitmapFromFile(new File(path));

            if (bitmap != null) {
                bitmap = cropPhotoIfNeeded(product, bitmap);
                if (picture.hasFrame(product)) {
                    Bitmap frameBitmap = pictureScale.getBitmapFromFile(
                            new File(frameAppModelList.get(
                                    picture.getFrameArrayId()).getPath()));
                    if (frameBitmap != null) {
                        bitmap = combineImages(bitmap, frameBitmap);
                    }
                }

                if (picture.hasDate(product)) {
                    bitmap = DateSticker.addDateToPhoto(bitmap, picture.getDate());
                }

                loadImageCallBack.onLoad(bitmap, product, picture,
                        index, lastIndex);
            } else {
                loadImageCallBack.onLoadFail(picture, product, index);
            }
        }
    }

    public static Bitmap combineImages(Bitmap backgroundImage, Bitmap foregroundImage) {
        int backgroundWidth = backgroundImage.getWidth();
        int backgroundHeight = backgroundImage.getHeight();

        // The foreground is stretched to the exact background size without filtering, even if the
        // aspect ratios differ; for example a 600x400 frame over a 1200x800 photo is scaled to
        // 1200x800.
        if (backgroundWidth != foregroundImage.getWidth() || backgroundHeight != foregroundImage.getHeight()) {
            foregroundImage = Bitmap.createScaledBitmap(foregroundImage,
                    backgroundWidth, backgroundHeight, false);
        }
        // The output is a new ARGB_8888 bitmap, so the foreground's transparency shows the
        // background through. Neither input is recycled here.
        Bitmap combinedImage =
                Bitmap.createBitmap(backgroundWidth, backgroundHeight,
                        Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(combinedImage);

        // Background first, foreground second: the later draw lands on top.
        canvas.drawBitmap(backgroundImage, 0f, 0f, null);
        canvas.drawBitmap(foregroundImage, 0f, 0f, null);

        return combinedImage;
    }

    public static Bitmap cropPhotoIfNeeded(Product product, Bitmap bitmap) {
        if (product instanceof PhotoPrintProduct) {
            PhotoPrintProduct photoPrintProduct = (PhotoPrintProduct) product;
            return getCroppedBitmap(bitmap,
                    CropParameters.getCropParametersForProduct(bitmap, photoPrintProduct));
        }

        return bitmap;
    }

    public static String saveBitmapToFile(Bitmap picture) {
        File dir = new File(Environment.getExternalStorageDirectory() + tempPath);
        dir.mkdirs();
        // A random name per call means each save makes a new file; the delete below only matters
        // if that name already exists.
        String fileName = Misc.generateRandomFilename();
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // JPEG drops any alpha channel; quality 100 is the least lossy setting.
        picture.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        try {
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        // The input is recycled only on success, so after a non-empty return the caller must not
        // use that bitmap again. Every failure returns an empty string.
        picture.recycle();
        return file.getAbsolutePath();
    }

    public static String savePngBitmapToFileWithName(Bitmap picture, String fileName) {
        // Same flow as saveBitmapToFile, but in the frame folder and with a name from the caller,
        // so saving the same name again replaces the old file. PNG keeps transparency.
        File dir = new File(Environment.getExternalStorageDirectory() + framePath);
        dir.mkdirs();
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        picture.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        picture.recycle();
        return file.getAbsolutePath();
    }

    public static void deleteTemporaryPicturesFolder() {
        File tempPhotosDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                tempPath);
        // Only direct children are deleted and the folder itself is kept. File.delete does not
        // remove a subfolder that still holds files.
        if (tempPhotosDir.isDirectory()) {
            if (tempPhotosDir.exists()) {
                String[] children = tempPhotosDir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(tempPhotosDir, children[i]).delete();
                }
            }
        }
    }

    public static void deleteFramePicturesFolder() {
        File framePhotosDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                framePath);
        // Same as deleteTemporaryPicturesFolder, applied to the frame folder.
        if (framePhotosDir.isDirectory()) {
            if (framePhotosDir.exists()) {
                String[] children = framePhotosDir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(framePhotosDir, children[i]).delete();
                }
            }
        }
    }

    /**
     * Fits the bitmap and the mask to one another along the bitmap's shorter side, then keeps only
     * the part of the bitmap under the mask's opaque pixels. The x and y offsets choose which part
     * that is.
     */
    public static Bitmap addMaskToBitmap(Context context, Bitmap bitmap, int drawable,
                                         int x, int y) {
        Bitmap mask = BitmapFactory.decodeResource(context.getResources(), drawable);
        // For a landscape bitmap, the height is matched. A mask taller than the bitmap is shrunk
        // to height x height; otherwise the bitmap is scaled down so its height equals the mask's
        // and its width shrinks by the same ratio.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            if (bitmap.getHeight() < mask.getHeight()) {
                mask = Bitmap.createScaledBitmap(mask,
                        bitmap.getHeight(), bitmap.getHeight(), false);
            } else {
                // For example, a 2000x1000 bitmap with a 500x500 mask gives percentage (1000 -
                // 500) / 1000 = 0.5 and newWidth 2000 - 1000 = 1000, so the bitmap becomes
                // 1000x500.
                float percentage =
                        (float) (bitmap.getHeight() - mask.getHeight()) / (float) bitmap.getHeight();
                int newWidth = bitmap.getWidth() - (int) (bitmap.getWidth() * percentage);
                bitmap = Bitmap.createScaledBitmap(bitmap,
                        newWidth, mask.getHeight(), false);
            }
            // Heights now match, so there is no vertical offset. x is capped so the mask stays
            // inside the bitmap: 1000 - 500 = 500 in the example.
            y = 0;
            if (x > bitmap.getWidth() - mask.getWidth()) {
                x = bitmap.getWidth() - mask.getWidth();
            }
        } else {
            // For a portrait or square bitmap, the same steps are mirrored: widths are matched, x
            // becomes 0, and y is capped.
            if (bitmap.getWidth() < mask.getWidth()) {
                mask = Bitmap.createScaledBitmap(mask,
                        bitmap.getWidth(), bitmap.getWidth(), false);
            } else {
                float percentage =
                        (float) (bitmap.getWidth() - mask.getWidth()) / (float) bitmap.getWidth();
                int newHeight = bitmap.getHeight() - (int) (bitmap.getHeight() * percentage);
                bitmap = Bitmap.createScaledBitmap(bitmap,
                        mask.getWidth(), newHeight, false);
            }
            x = 0;
            if (y > bitmap.getHeight() - mask.getHeight()) {
                y = bitmap.getHeight() - mask.getHeight();
            }
        }

        // The result has the mask's size, so any part of the bitmap outside the chosen region is
        // dropped.
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the bitmap drawn first only where the mask is opaque, so the bitmap must be
        // drawn before the mask. The result has the mask's size. The offsets pick the region under
        // the mask, so the bitmap is drawn shifted back by them.
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(xfermode);
        mCanvas.drawBitmap(bitmap, -x, -y, null);
        mCanvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);

        return result;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned directly, so the caller gets the bitmap the
        // drawable draws with rather than a new one.
        if (drawable instanceof BitmapDrawable) {
            if (((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables that report no intrinsic size, such as a plain colour drawable reporting -1,
        // get a 1x1 bitmap so createBitmap is never asked for zero or negative sizes.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, because the drawable paints within its bounds, and here
        // those bounds are the whole canvas.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static byte[] getBitmapAsBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value. Closing a ByteArrayOutputStream has no
        // effect, so the catch below never changes the returned bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return byteArray;
    }
}
