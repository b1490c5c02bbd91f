/*
 * Builds the rows of a ListView-style widget from checkout categories, each row with a primary
 * text, secondary text, price and orange arrow. The holder found on first inflation is kept as the
 * row's tag, so recycled rows skip the view lookups. Selected rows show their secondary text in
 * bold. Colours come from fixed resources except at position 1, whose two text colours are taken
 * from the colour resource ids supplied at construction.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.utils.entities.CheckoutCategory;

import java.util.ArrayList;

public class CheckoutShipmentListAdapter extends BaseAdapter {

    private ArrayList<CheckoutCategory> itemList;
    /**
     * Must hold at least two colour resource ids when a row at position 1 is drawn. Index 0
     * colours that row's primary text and index 1 its secondary text; with fewer entries, get
     * throws an index error.
     */
    private ArrayList<Integer> postageColor;

    public CheckoutShipmentListAdapter(ArrayList<CheckoutCategory> itemList, ArrayList<Integer> postageColor) {

        this.itemList = itemList;
        this.postageColor = postageColor;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        CheckoutCategory category = itemList.get(position);
        ShipmentViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_checkout_shipment, parent, false);

            viewHolder = new ShipmentViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShipmentViewHolder) convertView.getTag();
        }

        viewHolder.itemShipmentPrimaryText.setText(category.getPrimaryText());

        if (category.isSelected()) {
            // When the row is selected and its secondary text is null, the text view is emptied,
            // so a recycled row keeps nothing it showed before.
            if (category.getSecondaryText() != null) {
                SpannableString spannableString = new SpannableString(category.getSecondaryText());
                spannableString.setSpan(
                        new StyleSpan(Typeface.BOLD), 0,
                        spannableString.length(),
                        0
                );

                viewHolder.itemShipmentSecondaryText.setText(spannableString);
            } else {
                viewHolder.itemShipmentSecondaryText.setText(null);
            }
        } else {
            // An unselected row gets plain text, which also drops any bold span left over from an
            // earlier selected row.
            viewHolder.itemShipmentSecondaryText.setText(category.getSecondaryText());
        }
        viewHolder.itemShipmentPrice.setText(category.getPrice());

        // The second row (postage) uses custom colours
        if (position == 1) {
            viewHolder.itemShipmentPrimaryText.setTextColor(context.getResources().getColor(postageColor.get(0)));
            viewHolder.itemShipmentSecondaryText.setTextColor(context.getResources().getColor(postageColor.get(1)));
        } else {
            viewHolder.itemShipmentPrimaryText.setTextColor(context.getResources().getColor(R.color.main_orange));
            viewHolder.itemShipmentSecondaryText.setTextColor(context.getResources().getColor(R.color.gray_dark));
        }

        viewHolder.itemShipmentPrice.setTextColor(context.getResources().getColor(R.color.gray_dark));
        // The arrow drawable is set on every bind too, so each row shows the orange arrow whatever
        // its recycled view held before.
        viewHolder.itemShipmentArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.arrow_orange));

        return convertView;
    }

    public static class ShipmentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_checkout_shipment_primary_text) TextView itemShipmentPrimaryText;
        @BindView(R.id.item_checkout_shipment_secondary_text) public TextView itemShipmentSecondaryText;
        @BindView(R.id.item_checkout_shipment_price) TextView itemShipmentPrice;
        @BindView(R.id.item_checkout_shipment_arrow) ImageView itemShipmentArrow;

        public ShipmentViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
