/*
 * Shows a row of photo tiles taken from drawable resource ids. The constructor calls initList
 * once, which adds six copies of the same drawable. Each bind sets the id for its position as the
 * tile's background.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvato.pstrykamy.R;

import java.util.ArrayList;

public class TShirtDetailsPhotoAdapter extends RecyclerView.Adapter<TShirtDetailsPhotoAdapter.ViewHolder> {

    /**
     * Holds resource ids rather than bitmaps, so a drawable is loaded only when its row is bound.
     */
    private ArrayList<Integer> itemList = new ArrayList<>();

    public TShirtDetailsPhotoAdapter(){
        initList();
    }

    private void initList() {
        itemList.add(R.drawable.test_photo_butterfly);
        itemList.add(R.drawable.test_photo_butterfly);
        itemList.add(R.drawable.test_photo_butterfly);
        itemList.add(R.drawable.test_photo_butterfly);
        itemList.add(R.drawable.test_photo_butterfly);
        itemList.add(R.drawable.test_photo_butterfly);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_t_shirt_details_photo, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The drawable is set as the background, not as the image source, so it is stretched to
        // the view's bounds and the ImageView's scaleType does not apply.
        holder.detailsPhoto.setBackgroundResource(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.item_details_photo)
        public ImageView detailsPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
