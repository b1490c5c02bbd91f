/*
 * Supplies one slide per Photo to a ViewPager. instantiateItem inflates the slide layout, hands
 * the photo's location to the shared ImageLoader for asynchronous display, attaches the caller's
 * click listener and adds the slide to the container. destroyItem removes that slide again. The
 * inflated layout itself is the page key, which is why isViewFromObject compares by identity.
 */
package com.pelvato.pstrykamy.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.Photo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class PhotoPreviewAdapter extends PagerAdapter
{
    /**
     * Stored by reference from the constructor, so the caller's list and this adapter share the
     * same items.
     */
    private ArrayList<Photo> itemList;
    private View.OnClickListener onClickListener;

    public PhotoPreviewAdapter(ArrayList<Photo> itemList, View.OnClickListener onClickListener)
    {
        this.itemList = itemList;
        this.onClickListener = onClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The cast requires the pager to live in an Activity context.
        LayoutInflater layoutInflater = ((Activity)container.getContext()).getLayoutInflater();
        RelativeLayout layout = (RelativeLayout)layoutInflater.inflate(R.layout.photo_preview_slide, container, false);

        ImageView imageView = (ImageView)layout.findViewById(R.id.photo_preview_slide_image);
        DisplayImageOptions options =  new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        String path = "";
        if(!itemList.get(position).getPath().startsWith("http"))
            path += "file://";
        path += itemList.get(position).getPath();
        ImageLoader.getInstance().displayImage(path, imageView);
        
        // Every slide gets the same listener instance.
        layout.setOnClickListener(onClickListener);

        // The adapter, not the pager, must add the page here and remove it in destroyItem.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
