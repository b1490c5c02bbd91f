/*
 * Shows the colour versions of the current shirt pattern as coloured circles and lets the user
 * pick one. The list starts empty and is filled only when onShirtPatternDetailsReady reads it from
 * the ShirtOrderHelper singleton. Each bind compares the row's colour with that singleton's
 * current colour id to choose the selected or the plain oval. A tap writes the row's colour hex
 * and file name back into the same singleton, then asks ShirtHelper for the colour details using
 * this adapter's patternId.
 */
package com.pelvato.pstrykamy.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.cupsellmodels.patternimage.ColorVersion;
import com.pelvato.pstrykamy.utils.shirts.ShirtHelper;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;

import java.util.ArrayList;

public class TShirtColorAdapter extends RecyclerView.Adapter<TShirtColorAdapter.ViewHolder> {

    /**
     * Stays empty until onShirtPatternDetailsReady runs, so getItemCount returns zero before then.
     */
    private ArrayList<ColorVersion> colorList = new ArrayList<>();
    private Context context;
    private String patternId;

    public TShirtColorAdapter(Context context, String patternId) {
        this.context = context;
        this.patternId = patternId;
    }

    /**
     * Replaces the list with the current item's colour versions and rebinds every row, which also
     * refreshes which circle is drawn as selected.
     */
    public void onShirtPatternDetailsReady() {
        colorList = ShirtOrderHelper.getInstance()
                .getCurrentItem()
                .getShirtPatternDetails()
                .getColorVersions();
        notifyDataSetChanged();
    }

    @Override
    public TShirtColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_t_shirt_color, parent, false);
        return new TShirtColorAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TShirtColorAdapter.ViewHolder holder, int position) {
        GradientDrawable drawable;
        // getColor() is both the key matched against the current colour id and the fill passed to
        // Color.parseColor, so it must be a string parseColor accepts, such as "#RRGGBB".
        if (ShirtOrderHelper.getInstance()
                .getCurrentItem()
                .getShirtPatternDetails()
                .getCurrentColorId()
                .equals(colorList.get(position).getColor())) {
            drawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.oval_selected);
        } else {
            drawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.oval);
        }

        // mutate gives this drawable its own state, so setColor below does not recolour other
        // views loaded from the same oval resource.
        drawable.mutate();
        drawable.setColor(Color.parseColor(colorList.get(position).getColor()));
        holder.itemColorImage.setImageDrawable(drawable);
        // The hex and file name are kept on the holder so onClick uses the values of the row it is
        // currently bound to, since holders are reused across positions.
        holder.setColorHex(colorList.get(position).getColor());
        holder.setColorFileName(colorList.get(position).getColorFileName());
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

    /**
     * Non-static so onClick can read patternId from the enclosing adapter.
     */
    public class ViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private String colorHex;
        private String colorFileName;

        @BindView(R.id.item_color_image)
        public RoundedImageView itemColorImage;

        void setColorHex(String colorHex) {
            this.colorHex = colorHex;
        }

        public void setColorFileName(String colorFileName) {
            this.colorFileName = colorFileName;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            // Writes the selection into the shared order state; rows show the new selected oval
            // only when they are next bound.
            ShirtOrderHelper.getInstance()
                    .getCurrentItem()
                    .getShirtPatternDetails()
                    .setCurrentColorId(colorHex);
            ShirtOrderHelper.getInstance()
                    .getCurrentItem()
                    .getShirtPatternDetails()
                    .setCurrentShirtColorId(colorFileName);

            ShirtHelper.getInstance()
                    .getColorAndDrawableDetails(
                            v.getContext(),
                            patternId,
                            colorHex
                    );
        }
    }
}
