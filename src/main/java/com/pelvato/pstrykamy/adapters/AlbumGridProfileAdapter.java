/*
 * Shows albums in a grid using the same cell layout as AlbumGridAdapter, but with only a cover and
 * a name. Cover paths starting with "http" load as given, and any other path loads as a local
 * file. A Facebook album without a cover gets the placeholder, and any other album without a cover
 * starts no load. The photo count label is always hidden, and every cell shares the click listener
 * passed to the constructor.
 */
package com.pelvato.pstrykamy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.utils.entities.Album;
import com.pelvato.pstrykamy.views.SquareImageView;

import java.util.ArrayList;

public class AlbumGridProfileAdapter extends RecyclerView.Adapter<AlbumGridProfileAdapter.ViewHolder> {
    private ArrayList<Album> itemList;
    /** Click listener for items */
    private View.OnClickListener onItemClickListener;
    /**
     * Taken from the first inflated cell onward and reused for every Glide load.
     */
    private Context context;

    /** Constructor */
    public AlbumGridProfileAdapter(ArrayList<Album> itemList, View.OnClickListener onItemClickListener) {
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public AlbumGridProfileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        /** Inflate GridView item layout */
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_grid_cell,
                parent, false);
        // One listener serves every cell, so it must find the tapped album from the clicked View.
        v.setOnClickListener(onItemClickListener);
        context = v.getContext();
        return new ViewHolder(v);
    }

    /** Replace the contents of views. Invoked by layout manager */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        /* Set all items of GridView */
        String url = itemList.get(position).getCoverPhotoPath();
        if (url != null) {
            if (!url.startsWith("http")) {
                url = "file://" + url;
            }
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.placeholder_image)
                    .fitCenter()
                    .centerCrop()
                    .into(viewHolder.cellImage);
        } else if (itemList.get(position).getType() == Photo.PHOTO_FACEBOOK) {
            Glide.with(context)
                    .load(R.drawable.placeholder_image)
                    .fitCenter()
                    .centerCrop()
                    .into(viewHolder.cellImage);
        }
        // Always hidden, because this grid shows no selection counts.
        viewHolder.cellPhotoCount.setVisibility(View.GONE);
        viewHolder.cellTitle.setText(itemList.get(position).getName());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /* item includes all the views -- all the GridView field elements*/
        @BindView (R.id.album_grid_cell_image) public SquareImageView cellImage;
        @BindView (R.id.album_grid_cell_name) public TextView cellTitle;
        @BindView (R.id.album_grid_cell_photo_count) public TextView cellPhotoCount;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }

    /** Return the size of dataset */
    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
