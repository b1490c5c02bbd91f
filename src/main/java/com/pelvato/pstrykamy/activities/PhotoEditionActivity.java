/*
 * Lets the user step through the photos of the product being edited in a ViewPager and, for the
 * photo on screen, cycle its frame, change its number of copies and open cropping. onActivityReady
 * reads the start index from the intent, takes the product and photo from the PhotoOrderHelper
 * singleton, fills the counter and builds the pager. Swiping reruns the same per-photo setup
 * through the page listener. The fields currentItem, currentPhoto, frames and frameId hold the
 * state that the frame, counter and crop handlers share. EventBus events from cropping and image
 * loading rebuild the pager or reapply the frame, and every stop posts refresh events for the cost
 * and image data.
 */
package com.pelvato.pstrykamy.activities;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.adapters.PhotoEditionPagerAdapter;
import com.pelvato.pstrykamy.fragments.photo.PhotoCropFragment;
import com.pelvato.pstrykamy.models.FrameAppModel;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.models.PhotoPrintProduct;
import com.pelvato.pstrykamy.models.Product;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.PictureScale;
import com.pelvato.pstrykamy.utils.eventbuses.FrameBus;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.frame.FrameHelper;
import com.pelvato.pstrykamy.views.FormatRatioImageView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoEditionActivity extends BaseActivity {

    /**
     * Passed to setOffscreenPageLimit, so one page on each side of the current one stays built.
     */
    private final int PAGER_OFFSCREEN_MEMORY = 1;
    /**
     * Frames offered for the current photo's format, reloaded by initCurrentPhotoFrame on each
     * page change; frameId indexes into it.
     */
    List<FrameAppModel> frames;
    @BindView(R.id.photo_edition_frame_icon)
    protected ImageView photoEditionFrameIcon;
    @BindView(R.id.photo_edition_counter)
    protected LinearLayout photoEditionCounter;
    @BindView(R.id.photo_edition_counter_quality_indicator)
    protected TextView photoEditionCounterQualityIndicator;
    @BindView(R.id.photo_edition_counter_count)
    protected TextView photoEditionCounterCount;
    @BindView(R.id.photo_edition_counter_minus)
    protected TextView photoEditionCounterMinus;
    @BindView(R.id.photo_edition_counter_plus)
    protected TextView photoEditionCounterPlus;
    @BindView(R.id.photo_edition_view_pager)
    protected ViewPager photoEditionViewPager;
    @BindView(R.id.photo_edition_accept_btn)
    protected TextView photoEditionAcceptButton;
    @BindView(R.id.photo_edition_count_indicator)
    protected TextView photoEditionCountIndicator;
    private PhotoEditionPagerAdapter photoEditionPagerAdapter;
    private ArrayList<Photo> photoList;
    /**
     * Index into frames of the chosen frame, or -1 for no frame; clicks on the frame icon cycle it
     * through -1, 0, ..., size-1 and back to -1.
     */
    private int frameId = -1;
    /**
     * Position of the shown photo in the product's photo list; setFrame also uses it as the view
     * tag when it looks for the page.
     */
    private int currentItem;
    private Product product;
    private Photo currentPhoto;
    /**
     * Last price toast, kept so that a new click cancels it instead of queuing another.
     */
    private Toast toast;

    @Override
    protected int getFragmentContainer() {
        return R.id.photo_edition_fragment_container;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_photo_edition;
    }

    @OnClick(R.id.photo_edition_crop_icon)
    public void onCropIconClick() {
        // The adapter is detached while the crop fragment is shown; ImageCropCanceled or
        // ImageCroppedEvent attaches one again.
        photoEditionViewPager.setAdapter(null);

        PhotoOrderHelper.getInstance().setEditablePhoto(currentPhoto);
        showFragment(new PhotoCropFragment(), PhotoCropFragment.TAG, true);
        // Any back-stack change, including the pop when the crop fragment closes, posts
        // ImageCropCanceled, which puts the adapter back on the pager.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                EventBus.getDefault().post(new MiscBus.ImageCropCanceled());
            }
        });
    }

    @OnClick(R.id.photo_edition_accept_btn)
    public void onAcceptClick() {
        finish();
    }

    @OnClick(R.id.photo_edition_frame_icon)
    public void onFrameIconClick() {
        // Price before the change, so the toast appears only when cycling actually changed the
        // price. With frames priced 5 and 5, stepping from 0 to 1 keeps 5 and shows nothing;
        // stepping to -1 or having a discount active also shows nothing.
        int framePrice = currentPhoto.getFramePrice();
        incrementFrameId();
        setFrame();

        if (!frames.isEmpty() && frameId >= 0 && currentPhoto.getFramePrice() != framePrice
                && !PhotoOrderHelper.getInstance().isDiscount) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(this, String.format("+%d %s", frames.get(frameId).getPrice(),
                    getString(R.string.currency_lower)), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, toast.getYOffset() + 25);
            toast.show();
        }
    }

    /**
     * With 2 frames the steps are -1 → 0 → 1 → -1; with an empty list 0 is already past the end,
     * so frameId stays -1.
     */
    private void incrementFrameId() {
        frameId++;
        if (frameId >= frames.size()) {
            frameId = -1;
        }
    }

    /**
     * Writes the choice into the photo, then, only if the page for currentItem is built, shows or
     * hides its overlay and sets the frame pointer, array id, price and icon. When the page is not
     * found, only the flag is stored, and FrameBus.OnImageLoad calls this method again later.
     */
    private void setFrame() {
        // hasFrame below reads this flag, so it has to be set before the branch.
        currentPhoto.setFrame(product, frameId >= 0);

        FormatRatioImageView frameImage = null;

        // page is null when no view carries the tag (pager detached or page not built yet); the
        // caught exception leaves frameImage null and skips the update.
        try {
            View page = photoEditionViewPager.findViewWithTag(currentItem);
            frameImage = page.findViewById(R.id.photo_edition_frame_image);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (frameImage != null) {
            if (currentPhoto.hasFrame(product)) {
                currentPhoto.setFramePointerId(product, frameId);
                frameImage.setVisibility(View.VISIBLE);
                frameImage.setImageBitmap(getFrameBitmap());
                currentPhoto.setFramePointer(product, frames.get(frameId).getParseFrame());
                currentPhoto.setFrameArrayId(frameId);
                photoEditionFrameIcon.setImageDrawable(getResources().getDrawable(R.drawable.frame_full));
                currentPhoto.setFramePrice(frames.get(frameId).getPrice());
            } else {
                frameImage.setVisibility(View.GONE);
                currentPhoto.setFramePointer(product, null);
                currentPhoto.setFrameArrayId(-1);
                photoEditionFrameIcon.setImageDrawable(getResources().getDrawable(R.drawable.frame_none));
                currentPhoto.setFramePrice(0);
            }
        }
    }

    /**
     * Loads frames if they are still null and decodes the file at frameId, which must be 0 or
     * more. A landscape bitmap is rotated 90 degrees so the frame stands upright, e.g. 1200x800
     * becomes 800x1200.
     */
    private Bitmap getFrameBitmap() {
        if (frames == null) {
            frames = FrameHelper.getFrameForFormat(product, currentPhoto);
        }
        Bitmap bitmap = new PictureScale().getBitmapFromFile(new File(frames.get(frameId).getPath()));

        if (bitmap.getWidth() > bitmap.getHeight()) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return bitmap;
    }

    @OnClick(R.id.photo_edition_counter_minus)
    public void onPhotoEditionCounterMinusClick() {
        currentPhoto.decNumberOfCopies(product);
        updatePhotoCount();
    }

    @OnClick(R.id.photo_edition_counter_plus)
    public void onPhotoEditionCounterPlusClick() {
        // During a discount, an increment that would pass the discount limit (checked with the
        // product's copies modifier) shows an alert instead of adding a copy.
        if (PhotoOrderHelper.getInstance().isDiscount &&
                PhotoOrderHelper.getInstance().isExceedingDiscountLimit(product.getCopiesModifier())) {
            List<String> message = new ArrayList<>();
            message.add(String.format(getString(R.string.photo_format_discount_limit_reached), PhotoOrderHelper.DISCOUNT_LIMIT));
            message.add(getString(R.string.ok));
            Misc.showAlertDialog(this, message, false, false, null);
        } else {
            currentPhoto.incNumberOfCopies(product);
            updatePhotoCount();
        }
    }

    private void updatePhotoCount() {
        // The count is read back from the photo after each change, so the text shows whatever
        // Photo stored.
        photoEditionCounterCount.setText("x" + currentPhoto.getNumberOfCopies(product));
    }

    private void updateFrame() {
        if (currentPhoto.hasFrame(product)) {
            photoEditionFrameIcon.setImageDrawable(getResources().getDrawable(R.drawable.frame_full));
        } else {
            photoEditionFrameIcon.setImageDrawable(getResources().getDrawable(R.drawable.frame_none));
        }
    }

    /**
     * Colours the counter background, the +/- buttons and the count by the photo's quality: poor
     * gives dark orange, great gives green, and any other value gives main orange. The background
     * has to be a GradientDrawable for the cast to work.
     */
    private void updateCounter() {
        GradientDrawable drawable = (GradientDrawable) photoEditionCounter.getBackground();
        int color;
        int qualityTextId;

        switch (currentPhoto.getQuality()) {
            case QUALITY_POOR:
                color = getResources().getColor(R.color.dark_orange);
                qualityTextId = R.string.quality_poor;
                break;
            case QUALITY_GREAT:
                color = getResources().getColor(R.color.bt_green);
                qualityTextId = R.string.quality_great;
                break;
            default:
                color = getResources().getColor(R.color.main_orange);
                qualityTextId = R.string.quality_good;
                break;
        }

        updatePhotoCount();
        drawable.setColor(color);
        photoEditionCounterMinus.setTextColor(color);
        photoEditionCounterPlus.setTextColor(color);
        photoEditionCounterCount.setTextColor(color);
        photoEditionCounterQualityIndicator.setText(getString(qualityTextId));
    }

    /**
     * INVISIBLE rather than GONE, so the layout keeps the icon's space when the format has no
     * frames.
     */
    private void prepareFrameIcon() {
        if (frames != null && frames.size() >= 1) {
            photoEditionFrameIcon.setVisibility(View.VISIBLE);
        } else {
            photoEditionFrameIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reloads the frames for the current photo and restores frameId from the photo's saved
     * pointer, so cycling continues from the frame already chosen.
     */
    private void initCurrentPhotoFrame() {
        frames = FrameHelper.getFrameForFormat(product, currentPhoto);
        if (currentPhoto.hasFrame(product)) {
            frameId = currentPhoto.getFramePointerId(product);
        } else {
            frameId = -1;
        }
        prepareFrameIcon();
        setFrame();
    }

    /**
     * Shows a 1-based position: position 0 of 5 photos reads "1 <of> 5".
     */
    private void setPhotoDetailsCountIndicatorText(int position) {
        photoEditionCountIndicator.setText(position + 1
                + " " + getString(R.string.of)
                + " " + product.getPhotos().size());
    }

    public ArrayList<Photo> getPhotoList() {
        return photoList;
    }

    /**
     * Order matters: the extras supply currentItem, which loadProductList uses to pick the photo,
     * and initView needs product. With no photo to edit (such as when the screen is restored in a
     * new process, whose order is empty) the screen closes instead.
     */
    @Override
    protected void onActivityReady() {
        retrieveExtras();
        loadProductList();
        if (currentPhoto == null) {
            finish();
            return;
        }
        initView();
    }

    private void retrieveExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras currentItem stays 0, the first photo.
            currentItem = extras.getInt("currentItem");
        }
    }

    @Override
    public void onStop() {
        // Posted on every stop, so listeners recompute totals and image data after edits made
        // here.
        EventBus.getDefault().post(new MiscBus.RefreshTotalCostEvent());
        EventBus.getDefault().post(new MiscBus.ImageDataChangedEvent());
        super.onStop();
    }

    private void initView() {
        updateCounter();
        setPhotoDetailsCountIndicatorText(currentItem);
        createViewPager();
    }

    private void loadProductList() {
        // A missing product, photo list or photo leaves the fields unset and only prints the
        // exception.
        try {
            product = PhotoOrderHelper.getInstance().getEditableProduct();
            photoList = product.getPhotos();
            currentPhoto = photoList.get(currentItem);
            // Sets the icon from the saved frame before setFrame runs, because setFrame only
            // changes the icon when it finds the page view.
            updateFrame();
            initCurrentPhotoFrame();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void createViewPager() {
        // Only a PhotoPrintProduct gets an adapter; for any other product, the first call passes
        // null to setAdapter.
        if (product instanceof PhotoPrintProduct) {
            photoEditionPagerAdapter = new PhotoEditionPagerAdapter((PhotoPrintProduct) product);
        }

        photoEditionViewPager.setAdapter(photoEditionPagerAdapter);
        photoEditionViewPager.setOffscreenPageLimit(PAGER_OFFSCREEN_MEMORY);
        photoEditionViewPager.setCurrentItem(currentItem);
        // The page listener is added only here; the event handlers reuse the pager and add no
        // second one.
        photoEditionViewPager.addOnPageChangeListener(new PhotoEditionOnPageChangeListener());
    }

    /**
     * After a crop, reads the product and photo from PhotoOrderHelper again and attaches a new
     * adapter so that the pages are rebuilt at the same position.
     */
    public void onEvent(MiscBus.ImageCroppedEvent event) {
        loadProductList();

        if (product instanceof PhotoPrintProduct) {
            photoEditionPagerAdapter = new PhotoEditionPagerAdapter((PhotoPrintProduct) product);
        }

        photoEditionViewPager.setAdapter(photoEditionPagerAdapter);
        photoEditionViewPager.setOffscreenPageLimit(PAGER_OFFSCREEN_MEMORY);
        photoEditionViewPager.setCurrentItem(currentItem);
    }

    /**
     * Attaches again the same adapter that onCropIconClick removed and returns to the photo being
     * edited.
     */
    public void onEvent(MiscBus.ImageCropCanceled event) {
        photoEditionViewPager.setAdapter(photoEditionPagerAdapter);
        photoEditionViewPager.setCurrentItem(currentItem);
    }

    /**
     * Reapplies the frame once an image load is reported, because setFrame only changes the
     * overlay when it can find the page view.
     */
    public void onEvent(FrameBus.OnImageLoad event) {
        setFrame();
    }

    /**
     * Only onPageSelected does anything: it switches to the selected photo and reruns the
     * per-photo setup.
     */
    private class PhotoEditionOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            setPhotoDetailsCountIndicatorText(position);
            currentItem = position;
            // currentPhoto must change before the calls below, since each of them reads it.
            currentPhoto = photoList.get(position);
            updateFrame();
            updateCounter();
            initCurrentPhotoFrame();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
