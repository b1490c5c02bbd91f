/*
 * Lists value, unit and property rows in a RecyclerView, each row bound into three TextViews. The
 * constructor fixes the rows as four identical CupSellDetail entries, and nothing in the adapter
 * changes the list afterwards, so it always has four items.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.CupSellDetail;

import java.util.ArrayList;

public class TShirtDetailsDataAdapter extends RecyclerView.Adapter<TShirtDetailsDataAdapter.ViewHolder> {

    private ArrayList<CupSellDetail> itemList = new ArrayList<>();

    public TShirtDetailsDataAdapter(){
        // Arguments go in value, unit, property order, matching the three getters read in
        // onBindViewHolder. The property label is written with Unicode escapes for its non-ASCII
        // letters.
        itemList.add(new CupSellDetail("45", "CM", "SZEROKO\u015A\u0106"));
        itemList.add(new CupSellDetail("45", "CM", "SZEROKO\u015A\u0106"));
        itemList.add(new CupSellDetail("45", "CM", "SZEROKO\u015A\u0106"));
        itemList.add(new CupSellDetail("45", "CM", "SZEROKO\u015A\u0106"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_t_shirt_details_data, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each row reads its entry by position, which stays inside the list because getItemCount
        // returns the list size.
        holder.detailsValue.setText(itemList.get(position).getDetailsValue());
        holder.detailsUnit.setText(itemList.get(position).getDetailsUnit());
        holder.detailsProperty.setText(itemList.get(position).getDetailsProperty());
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Static, because the holder needs nothing from the adapter instance.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.details_value)
        public TextView detailsValue;

        @BindView(R.id.details_unit)
        public TextView detailsUnit;

        @BindView(R.id.details_property)
        public TextView detailsProperty;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
