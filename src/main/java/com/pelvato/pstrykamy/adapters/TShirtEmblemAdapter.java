/*
 * Offers emblem templates drawn over the shirt pattern and starts cropping for the chosen one. The
 * list stays empty until onShirtPatternDetailsReady supplies the pattern bitmap. After that there
 * is one row per entry in the emblems array, and each row shows the bitmap behind a placeholder
 * that Glide loads from the placeholder array at the same index. A tap posts GoToTShirtCrop on the
 * EventBus, stores the row's template on the current ShirtOrderHelper item, and adds a
 * TShirtCropFragment sized to the emblem view to MainActivity's current tab.
 */
package com.pelvato.pstrykamy.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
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
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.fragments.tshirts.TShirtCropFragment;
import com.pelvato.pstrykamy.utils.FragmentTagHelper;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;

import de.greenrobot.event.EventBus;

public class TShirtEmblemAdapter extends RecyclerView.Adapter<TShirtEmblemAdapter.ViewHolder> {

    private Bitmap patternBitmap;
    /**
     * Paired with emblems by index, so both arrays must list entries in the same order. The
     * placeholder array must also be at least as long, because the row count comes from
     * emblems.length().
     */
    private TypedArray emblemsPlaceholders;
    private TypedArray emblems;
    private Context context;

    public TShirtEmblemAdapter(Context context){
        this.context = context;
        emblemsPlaceholders = context.getResources().obtainTypedArray(R.array.placeholder_emblems);
        emblems = context.getResources().obtainTypedArray(R.array.emblems);
    }

    private SimpleTarget<Bitmap> patternBitmapTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(
                Bitmap resource,
                GlideAnimation<? super Bitmap> glideAnimation
        ) {
            patternBitmap = resource;
            notifyDataSetChanged();
        }
    };

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_t_shirt_emblem, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.patternImage.setImageBitmap(patternBitmap);
        // -1 is the fallback id when the entry at that index is not a resource reference.
        int placeholderResourceId = emblemsPlaceholders.getResourceId(position, -1);
        int template = emblems.getResourceId(position, -1);

        // Sizing the load to 150 dp square makes Glide decode the placeholder at that size instead
        // of at full resolution.
        Glide.with(context)
                .load(placeholderResourceId)
                .override(Misc.dpToPx(150), Misc.dpToPx(150))
                .into(holder.emblemImage);

        holder.setTemplate(template);
    }

    @Override
    public int getItemCount() {
        // There are zero rows until a pattern bitmap is set, so an emblem is never shown without
        // its background pattern.
        if (patternBitmap != null) {
            return emblems.length();
        } else {
            return 0;
        }
    }

    /**
     * Storing the bitmap makes getItemCount non-zero, the refresh then creates the rows, and the
     * spinner is hidden. The cast requires context to be an Activity.
     */
    public void onShirtPatternDetailsReady(Bitmap patternBitmap) {
        this.patternBitmap = patternBitmap;

        notifyDataSetChanged();
        Misc.showSpinner((Activity) context,false);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.item_emblem_pattern_image)
        public ImageView patternImage;

        @BindView(R.id.item_emblem_emblem_image)
        public ImageView emblemImage;

        /**
         * Template resource id copied from emblems for the bound position. The click listener
         * reads it at tap time, so it always follows the latest bind.
         */
        private int template;

        public void setTemplate(int template) {
            this.template = template;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MiscBus().new GoToTShirtCrop());
                    // The template is stored on the current order item before the crop fragment is
                    // created. The fragment receives emblemImage's measured width and height, read
                    // at tap time after layout has run. The cast requires context to be a
                    // MainActivity.
                    ShirtOrderHelper.getInstance().getCurrentItem().setTemplate(template);
                    ((MainActivity) context).addToCurrentTab(
                            TShirtCropFragment.newInstance(
                                    emblemImage.getMeasuredWidth(),
                                    emblemImage.getMeasuredHeight()
                            ),
                            FragmentTagHelper.T_SHIRT_CROP
                    );
                }
            });
        }
    }
}
