/*
 * Supplies the pages of a ViewPager that previews each photo of a print product. Each page is
 * inflated from a layout and sized to the product's format. It shows a date and a frame overlay
 * only when the photo has them for this product, then starts loading the image through
 * ImageHelper, using one listener shared by all pages. The first page built also posts a FrameBus
 * OnImageLoad event. Each page is keyed by its own view, which destroyItem removes again.
 */
package com.pelvato.pstrykamy.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.models.PhotoPrintProduct;
import com.pelvato.pstrykamy.utils.ImageHelper;
import com.pelvato.pstrykamy.utils.eventbuses.FrameBus;
import com.pelvato.pstrykamy.utils.listeners.PhotoEditionImageLoadingListener;
import com.pelvato.pstrykamy.views.FormatRatioImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PhotoEditionPagerAdapter extends PagerAdapter {

    /**
     * Photo of the page most recently instantiated; it is reassigned on every instantiateItem
     * call.
     */
    private Photo currentPhoto;

    /**
     * Cleared after the first page is built, so the OnImageLoad event goes out only once per
     * adapter.
     */
    private boolean firstDraw = true;

    private ArrayList<Photo> photoList;

    private PhotoPrintProduct photoPrintProduct;

    private PhotoEditionImageLoadingListener photoEditionImageLoadingListener;

    public PhotoEditionPagerAdapter(PhotoPrintProduct photoPrintProduct) {
        this.photoPrintProduct = photoPrintProduct;
        this.photoList = photoPrintProduct.getPhotos();
        // Built once and shared by every page; it receives the value currentPhoto holds at this
        // point, which is still null because no page has been instantiated yet.
        this.photoEditionImageLoadingListener = new PhotoEditionImageLoadingListener(currentPhoto);
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();

        currentPhoto = photoList.get(position);

        // Inflated without a parent; the view is attached to the container by addView below, which
        // instantiateItem is expected to do itself.
        View view = ((Activity) context).getLayoutInflater().inflate(
                R.layout.photo_edition_slide_item, null);

        FormatRatioImageView photo = (FormatRatioImageView) view
                .findViewById(R.id.photo_edition_slide_item_photo);

        FormatRatioImageView frameImage = (FormatRatioImageView) view
                .findViewById(R.id.photo_edition_frame_image);

        TextView dateView;
        // Vertical and horizontal photos place the date in different TextViews; only the chosen
        // one is filled and shown or hidden.
        if (currentPhoto.isVertical()) {
            dateView = (TextView) view
                    .findViewById(R.id.photo_edition_slide_item_date_vertical_photo);
        } else {
            dateView = (TextView) view
                    .findViewById(R.id.photo_edition_slide_item_date_horizontal_photo);
        }


        dateView.setText(photoList.get(position).getDate());

        photo.setFormatSideRatio(photoPrintProduct.getFormat());
        frameImage.setFormatSideRatio(photoPrintProduct.getFormat());

        if (currentPhoto.hasDate(photoPrintProduct)) {
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }

        if (currentPhoto.hasFrame(photoPrintProduct)) {
            frameImage.setVisibility(View.VISIBLE);
        } else {
            frameImage.setVisibility(View.GONE);
        }

        ImageHelper.loadImage(photoPrintProduct, currentPhoto, photo, photoEditionImageLoadingListener);

        container.addView(view);
        view.setTag(position);

        if (firstDraw) {
            EventBus.getDefault().post(new FrameBus().new OnImageLoad());
            firstDraw = false;
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }
}
