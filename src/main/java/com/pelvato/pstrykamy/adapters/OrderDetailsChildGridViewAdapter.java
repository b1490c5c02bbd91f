/*
 * Feeds a photo grid from a list of image URLs, one cell per URL. Each cell is inflated from the
 * layout id given to the constructor and keeps its ViewHolder in the view tag. A Glide request
 * then fills the image while a progress bar shows. getItem always returns null and getItemId
 * always returns 0.
 */
package com.pelvato.pstrykamy.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.utils.glide.ExtendedSimpleTarget;

import java.util.ArrayList;

public class OrderDetailsChildGridViewAdapter extends BaseAdapter {

    /**
     * The layout used for every cell. It must contain order_details_child_image and
     * photo_grid_item_progress_bar, or binding the ViewHolder fails.
     */
    private int layoutResourceId;
    /**
     * Kept by reference; its size is the cell count and position indexes it directly.
     */
    private ArrayList<String> urls;

    public OrderDetailsChildGridViewAdapter(int resource, ArrayList<String> urls) {
        layoutResourceId = resource;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The image request is started for every bind, also of a recycled cell.
        final ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching gives the cell the grid's layout params.
            final LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The progress bar stays visible until the load either fails or succeeds. Both
        // callbacks hide it. A recycled cell drops its previous photo meanwhile.
        holder.imageView.setImageDrawable(null);
        holder.gridItemProgressBar.setVisibility(View.VISIBLE);

        // Glide loads into an ExtendedSimpleTarget rather than straight into the ImageView, so the
        // callbacks set the drawable and the progress bar themselves. holder is final so both
        // callbacks can reach it.
        Glide.with(parent.getContext())
                .load(urls.get(position))
                .fitCenter()
                .centerCrop()
                .into(new ExtendedSimpleTarget<GlideDrawable>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        holder.gridItemProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        holder.imageView.setImageDrawable(resource);
                        holder.gridItemProgressBar.setVisibility(View.GONE);
                    }
                });
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * An inner class that ButterKnife binds. Its fields are protected so the binding class in the
     * same package can set them.
     */
    class ViewHolder {
        @BindView(R.id.order_details_child_image)
        protected ImageView imageView;

        @BindView(R.id.photo_grid_item_progress_bar)
        protected ProgressBar gridItemProgressBar;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
