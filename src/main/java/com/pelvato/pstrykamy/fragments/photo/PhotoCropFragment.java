/*
 * Lets the user crop the photo being edited to the aspect ratio of the print format and store the
 * result for that product. onFragmentReady reads the editable photo and product from the
 * PhotoOrderHelper singleton, so both must be set before this screen opens, and then initView
 * configures the crop view and starts an asynchronous image load. The inner loading listener shows
 * a spinner, turns landscape images upright and, on failure, leaves the screen as if cancelled.
 * Save and cancel both report through the default EventBus and pop the back stack, so the opening
 * screen learns the outcome only from those events.
 */
package com.pelvato.pstrykamy.fragments.photo;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.models.PhotoPrintProduct;
import com.pelvato.pstrykamy.utils.ImageHelper;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.StringUtils;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.views.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

/**
 * Crop photo fragment.
 */
public class PhotoCropFragment extends BaseFragment {
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    public static final String TAG = PhotoCropFragment.class.getSimpleName();

    /**
     * Set and cleared by PhotoCropFragment_ViewBinding; null after unbind.
     */
    @BindView(R.id.photo_crop_image) protected CropImageView cropImageView;

    @SuppressWarnings("FieldCanBeLocal")
    private PhotoCropImageLoadingListener photoCropImageLoadingListener;
    /**
     * Both are filled in onFragmentReady and then used by initView and onSaveButtonClick, so the
     * helper must return non-null values before this screen starts.
     */
    private Photo photo;
    private PhotoPrintProduct photoPrintProduct;

    // ================ LIFECYCLE =================

    @Override
    protected void onFragmentReady() {
        this.photo = PhotoOrderHelper.getInstance().getEditablePhoto();
        this.photoPrintProduct = (PhotoPrintProduct) PhotoOrderHelper.getInstance().getEditableProduct();
        this.photoCropImageLoadingListener = new PhotoCropImageLoadingListener();

        initView();
    }

    private void initView() {
        // Load full size image.
        final String imagePath = StringUtils.getFormattedPhotoPath(photo.getPath());

        // Initial view
        this.cropImageView.setHandleShowMode(CropImageView.ShowMode.NOT_SHOW);
        this.cropImageView.setGuideShowMode(CropImageView.ShowMode.NOT_SHOW);
        this.cropImageView.setInitialFrameScale(1.0f);
        // The frame ratio follows the product's print format, with the format height passed as the
        // first ratio argument and the width as the second.
        this.cropImageView.setCustomRatio(photoPrintProduct.getFormat().getHeight(), photoPrintProduct.getFormat().getWidth());

        // Start loading images
        final DisplayImageOptions.Builder imageOptions = new DisplayImageOptions.Builder()
                        .imageScaleType(ImageScaleType.NONE);
        // Loading is asynchronous; onLoadingComplete sets the bitmap on the view again, which is
        // where landscape images are swapped for a rotated copy.
        ImageLoader.getInstance().displayImage(imagePath, cropImageView, imageOptions.build(),
                photoCropImageLoadingListener);

        // Set min frame size to the view width once laid out.
        this.cropImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                // Runs after layout, when getWidth returns the real width instead of the 0 it
                // reports before the view is measured.
                cropImageView.setMinFrameSizeInDp(cropImageView.getWidth());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // The listener removes itself after the first call so later layout passes do
                    // not reset the minimum frame size; below API 16 only the older method name
                    // exists.
                    cropImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    cropImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @OnClick(R.id.photo_crop_rotate_button)
    public void onRotateButtonClick() {
        this.cropImageView.rotateCropFrame();
        // Rotating changes the frame's orientation, so the minimum frame size is applied again
        // afterwards.
        this.cropImageView.setMinFrameSizeInDp(this.cropImageView.getWidth());
    }

    @OnClick(R.id.photo_crop_cancel_button)
    public void onCancelButtonClick() {
        EventBus.getDefault().post(new MiscBus.ImageCropCanceled());
        // Also reached from onLoadingFailed, so a failed load posts the same cancel event.
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.photo_crop_save_button)
    public void onSaveButtonClick() {
        // The crop is read before the source bitmap is recycled; a recycled bitmap can no longer
        // be drawn or cropped.
        final Bitmap croppedBitmap = this.cropImageView.getCroppedBitmap();
        this.cropImageView.getImageBitmap().recycle();

        // Set unconditionally, since onLoadingComplete turns every landscape image upright before
        // it can be cropped.
        this.photo.setVertical(true);
        // The cropped bitmap is written to a file and that file's path is stored on the photo
        // against this product.
        this.photo.setCroppedPhotoPath(photoPrintProduct, ImageHelper.saveBitmapToFile(croppedBitmap));

        // Posted after the path is stored, so listeners already see the new crop when they handle
        // the event.
        EventBus.getDefault().post(new MiscBus.ImageCroppedEvent());

        getFragmentManager().popBackStack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // ================ FRAGMENT COMMONS =================

    @Override
    protected int getLayout() {
        return R.layout.fragment_photo_crop;
    }

    // ================ INNER CLASSES =================

    private class PhotoCropImageLoadingListener implements ImageLoadingListener {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // The spinner is hidden in onLoadingComplete or onLoadingFailed.
            Misc.showSpinner(getActivity(), true);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // There is no photo to crop, so the screen closes as on cancel.
            Misc.showSpinner(getActivity(), false);
            onCancelButtonClick();
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            final Bitmap imageBitmap;
            // Landscape images are rotated to portrait.
            if (loadedImage.getWidth() > loadedImage.getHeight()) {
                final Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // The matrix turns the image a quarter turn into a new bitmap, so a 4000×3000
                // image becomes 3000×4000; portrait and square images skip this branch and are
                // shown as loaded.
                imageBitmap = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(),
                        matrix, true);
                final ImageView imageView = (ImageView) view;
                imageView.setImageBitmap(imageBitmap);
            } else {
                ((ImageView) view).setImageBitmap(loadedImage);
            }
            // The spinner is hidden only once a bitmap is on the view.
            Misc.showSpinner(getActivity(), false);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }
}
