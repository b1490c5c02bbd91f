/*
 * Supplies the rows of a main-menu list from a list of categories, one row per entry in list
 * order. getView inflates a row only when no recycled view is passed in, keeps its ViewHolder in
 * the view's tag, loads the category background with Glide and sets the title. It then styles the
 * title according to the category type.
 */
package com.pelvato.pstrykamy.adapters;

import android.content.Context;
import android.os.Build;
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

import com.bumptech.glide.Glide;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.utils.FragmentIdHelper;
import com.pelvato.pstrykamy.utils.entities.MainMenuCategory;

import java.util.ArrayList;

public class MainMenuListAdapter extends BaseAdapter {
    /**
     * Kept by reference, so changes the caller makes to this list reach getCount and getView.
     */
    private ArrayList<MainMenuCategory> itemList;

    public MainMenuListAdapter(ArrayList<MainMenuCategory> array) {
        super();
        this.itemList = array;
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
        // The position doubles as the id; BaseAdapter reports ids as not stable by default, which
        // fits an id that moves with the row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Context context = parent.getContext();

        // A null convertView means there is no row to reuse. Inflate one against parent without
        // attaching it, and store the holder in the tag so reuse skips the view lookups.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.main_menu_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide.with(context)
                .load(itemList.get(position).getBackgroundId())
                .into(holder.itemImage);
        holder.itemTitle.setText(itemList.get(position).getName());

        // Rows of type 120 skip this whole styling block and keep the layout's plain title.
        if(itemList.get(position).getType() != FragmentIdHelper.SOON) {
            // The image does not take clicks itself, so taps on it are left to the list row.
            holder.itemImage.setClickable(false);
            holder.itemTitle.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.white));
            holder.itemTitle.setTextColor(ContextCompat.getColor(parent.getContext(), android.R.color.black));
            // setBackground exists only from API 16 (JELLY_BEAN), so older devices take the same
            // drawable through setBackgroundDrawable. Either way it replaces the white colour set
            // just above.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.itemTitle.setBackgroundDrawable(ContextCompat.getDrawable(parent.getContext(), R.drawable.white_rounded_rect));
            } else {
                holder.itemTitle.setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.white_rounded_rect));
            }
            holder.itemTitle.setTextColor(ContextCompat.getColor(parent.getContext(), android.R.color.black));
        } else {
            // A recycled row drops the title background another type gave it.
            holder.itemTitle.setBackgroundResource(0);
        }

        return convertView;
    }

    /**
     * Extends RecyclerView.ViewHolder even though a BaseAdapter uses it, so itemView must be
     * non-null. ButterKnife fills both fields from that view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_menu_item_image) ImageView itemImage;
        @BindView(R.id.main_menu_item_title) TextView itemTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
