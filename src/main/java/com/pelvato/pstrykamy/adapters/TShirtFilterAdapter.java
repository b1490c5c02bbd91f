/*
 * Shows one preview per image effect for a single photo, with ImageEffectHelper.NUMBER_OF_EFFECTS
 * rows. Each bind records the position on the holder and starts a Glide load of the photo at 80 dp
 * square, centre-cropped. When the bitmap arrives, the holder applies the effect numbered by its
 * position and displays the result. A tap saves that effect number on the current
 * CupSellOrderHelper item and posts EffectSetOn on the EventBus.
 */
package com.pelvato.pstrykamy.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.utils.ImageEffectHelper;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.cupsell.CupSellOrderHelper;
import com.pelvato.pstrykamy.utils.eventbuses.CupSellBus;

import de.greenrobot.event.EventBus;

public class TShirtFilterAdapter extends RecyclerView.Adapter<TShirtFilterAdapter.ViewHolder> {

    private String photoPath;
    private Context context;

    public TShirtFilterAdapter(
            Context context,
            String photoPath
    ) {
        this.photoPath = photoPath;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_list, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setPosition(position);
        holder.fetchPhoto(context, photoPath);
    }

    @Override
    public int getItemCount() {
        // The position doubles as the effect index, so rows 0 to NUMBER_OF_EFFECTS - 1 map
        // one-to-one onto effects.
        return ImageEffectHelper.NUMBER_OF_EFFECTS;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private int position;

        @BindView(R.id.filter_image)
        public ImageView filterImage;

        /**
         * The holder keeps a reference to the current load's target, and each bind replaces it
         * with a new one.
         */
        private SimpleTarget<Bitmap> target;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // position holds the value from the last bind, so the saved effect is the one this
            // holder currently shows.
            CupSellOrderHelper.getInstance().getCurrentItem().setEffect(position);
            EventBus.getDefault().post(new CupSellBus.EffectSetOn());
        }

        public void fetchPhoto(
                final Context context,
                final String fileName
        ) {
            // The callback reads position when the bitmap arrives, not when the load starts.
            target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(
                        Bitmap resource,
                        GlideAnimation<? super Bitmap> glideAnimation
                ) {
                    resource = ImageEffectHelper
                            .getEffect(context, resource, position);

                    filterImage.setImageBitmap(resource);
                }
            };

            // Loading at 80 dp square with centerCrop keeps each decoded bitmap small before the
            // effect is applied to it.
            Glide.with(context)
                    .load(fileName)
                    .asBitmap()
                    .override(Misc.dpToPx(80), Misc.dpToPx(80))
                    .centerCrop()
                    .into(target);
        }
    }
}
