/*
 * Supplies rows for a ListView-style widget from a list of checkout categories, showing each
 * category's label, secondary line, extra text and price. Each row is inflated once and then
 * reused: the holder that binds its views is stored as the row's tag and read back when the widget
 * passes a recycled view to getView. The extra text is shown in bold when its category is
 * selected.
 */
package com.pelvato.pstrykamy.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.utils.entities.CheckoutCategory;

import java.util.ArrayList;

public class CheckoutPhotoFormatListAdapter extends BaseAdapter {

    private ArrayList<CheckoutCategory> itemList;

    public CheckoutPhotoFormatListAdapter(ArrayList<CheckoutCategory> itemList) {

        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        // The list is used as given and not null-checked, so it must be non-null; edits to it show
        // once the widget redraws or is told the data changed.
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they do not stay with an item across insertions or
        // removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        PhotoFormatViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_checkout_photo_format, parent, false);

            viewHolder = new PhotoFormatViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PhotoFormatViewHolder) convertView.getTag();
        }

        // The label shows the category's primary text and the primary text view shows its
        // secondary text, so the two are shifted by one.
        viewHolder.itemPhotoFormatLabel.setText(itemList.get(position).getPrimaryText());
        viewHolder.itemPhotoFormatPrimaryText.setText(itemList.get(position).getSecondaryText());

        if (itemList.get(position).isSelected()) {
            // The bold span covers the whole string, from 0 to its length, with flags of 0. The
            // additional text must be non-null here, because SpannableString reads its length.
            SpannableString spannableString = new SpannableString(itemList.get(position).getAdditionalText());
            spannableString.setSpan(
                    new StyleSpan(Typeface.BOLD), 0,
                    spannableString.length(),
                    0
            );

            viewHolder.itemPhotoFormatSecondaryText.setText(spannableString);
        } else {
            viewHolder.itemPhotoFormatSecondaryText.setText(itemList.get(position).getAdditionalText());
        }

        viewHolder.itemPhotoFormatPrice.setText(itemList.get(position).getPrice());
        // Colours are set again on every bind so a recycled row never keeps colours from another
        // row.
        viewHolder.itemPhotoFormatPrimaryText.setTextColor(context.getResources().getColor(R.color.main_orange));
        viewHolder.itemPhotoFormatSecondaryText.setTextColor(context.getResources().getColor(R.color.gray_dark));
        viewHolder.itemPhotoFormatPrice.setTextColor(context.getResources().getColor(R.color.gray_dark));

        return convertView;
    }

    public static class PhotoFormatViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_checkout_photo_format_label) TextView itemPhotoFormatLabel;
        @BindView(R.id.item_checkout_photo_format_primary_text) TextView itemPhotoFormatPrimaryText;
        @BindView(R.id.item_checkout_photo_format_secondary_text) TextView itemPhotoFormatSecondaryText;
        @BindView(R.id.item_checkout_photo_format_price) TextView itemPhotoFormatPrice;
        @BindView(R.id.item_checkout_photo_format_arrow) ImageView itemPhotoFormatArrow;

        public PhotoFormatViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
