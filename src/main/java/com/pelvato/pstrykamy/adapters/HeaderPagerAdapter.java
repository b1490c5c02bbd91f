/*
 * Feeds a ViewPager with header slides. The page count is the image list size times
 * GlobalConstants.LIST_MULTIPLIER, and each page index is mapped back to a list item by modulo.
 * Each page shows the item's text, loads its image with Glide and posts a HeaderImageLoaded event
 * on the default EventBus once the image is ready. Tapping the image posts a web-view event when
 * the item has an action URL, or a fragment event when its action type is not -1.
 */
package com.pelvato.pstrykamy.adapters;

import android.app.Service;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.HeaderImage;
import com.pelvato.pstrykamy.utils.GlobalConstants;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class HeaderPagerAdapter extends PagerAdapter {

    private ArrayList<HeaderImage> itemList;

    public HeaderPagerAdapter(ArrayList<HeaderImage> itemList) {

        this.itemList = itemList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages wrap around the list to allow endless scrolling
        position = position % itemList.size();
        // position now lies in 0 to size-1; for example, with 3 images page 7 maps to item 7 % 3 =
        // 1, so each item appears on many pages.
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.main_menu_slide, null);
        ((TextView) view.findViewById(R.id.main_menu_slide_text)).setText(itemList.get(position).getText());
        // The page adds itself to the container here and is removed in destroyItem. The returned
        // view is the page's key object, which isViewFromObject compares by identity.
        container.addView(view);

        final ImageView imageView = (ImageView) view.findViewById(R.id.main_menu_slide_image);
        Glide.with(container.getContext()).load(itemList.get(position).getImageUrl()).fitCenter().into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                imageView.setImageDrawable(resource);

                EventBus.getDefault().post(new MiscBus().new HeaderImageLoaded());
            }
        });


        attachAction(itemList.get(position), imageView);

        return view;
    }

    /**
     * The URL takes priority, so an item with both a URL and an action type opens the URL, and
     * with neither no listener is set. Every page is freshly inflated, so no listener from another
     * item can linger.
     */
    private void attachAction(final HeaderImage headerImage, ImageView imageView) {

        if (headerImage.getActionUrl() != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MiscBus.PromoBannerWebView(headerImage.getActionUrl()));
                }
            });

        } else if (headerImage.getActionType() != -1) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MiscBus.PromoBannerFragment(headerImage.getActionType()));
                }
            });
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        return itemList.size() * GlobalConstants.LIST_MULTIPLIER;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
