/*
 * Shows albums as grid cells with a cover image, a name and, unless single-photo pick mode is on,
 * how many of the album's photos are selected for the current product. Cover paths starting with
 * "http" are loaded as given, and any other path is loaded as a local file; an album without a
 * cover shows a placeholder if it is a Facebook album and an empty image otherwise. Every cell
 * shares the click listener passed in, and the context and pick mode are read when a holder is
 * created.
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
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.PrefHelper;
import com.pelvato.pstrykamy.utils.entities.Album;
import com.pelvato.pstrykamy.views.SquareImageView;

import java.util.ArrayList;

public class AlbumGridAdapter extends RecyclerView.Adapter<AlbumGridAdapter.ViewHolder> {
    /**
     * Held by reference, so the caller's changes show after a notify call.
     */
    private ArrayList<Album> itemList;
    /** Click listener for items */
    private View.OnClickListener onItemClickListener;
    private boolean pickSinglePhotoMode;
    private Context context;
    /** Constructor */
    public AlbumGridAdapter(ArrayList<Album> itemList,
                            View.OnClickListener onItemClickListener) {
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
    }

    /** Create new views */
    @Override
    public ViewHolder onCreateViewHolder (ViewGroup parent, final int viewType) {
        /** Inflate GridView item layout */
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_grid_cell,
                parent, false);

        // All cells share one listener, so it has to work out which album was tapped from the View
        // it receives.
        v.setOnClickListener(onItemClickListener);
        context = v.getContext();
        // Re-read from preferences each time a holder is created, and used when any cell is bound
        // afterwards.
        pickSinglePhotoMode = new PrefHelper(context).getPickSinglePhotoMode();
        return new ViewHolder(v);
    }

    /**
     *
     * Replace the contents of views. Invoked by layout manager
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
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
                    .fitCenter().centerCrop().into(viewHolder.cellImage);
        } else {
            // A recycled cell drops the previous album's cover and any load still pending for it.
            Glide.clear(viewHolder.cellImage);
            viewHolder.cellImage.setImageDrawable(null);
        }

        // The count is hidden at zero or in single-photo mode. It shows as a number up to 999 and
        // as "1k+" from 1000 on, so 42 shows "42" and 1500 shows "1k+".
        if(pickSinglePhotoMode ||
                itemList.get(position).getNumberOfSelectedPhotos(
                        PhotoOrderHelper.getInstance().getCurrentProduct()) < 1) {
            viewHolder.cellPhotoCount.setVisibility(View.GONE);
        } else {
            if(itemList.get(position).getNumberOfSelectedPhotos(
                    PhotoOrderHelper.getInstance().getCurrentProduct()) < 1000) {
                viewHolder.cellPhotoCount.setText(""
                        + itemList.get(position).getNumberOfSelectedPhotos(
                        PhotoOrderHelper.getInstance().getCurrentProduct()));
            } else {
                viewHolder.cellPhotoCount.setText("1k+");
            }
            viewHolder.cellPhotoCount.setVisibility(View.VISIBLE);
        }
        viewHolder.cellTitle.setText(itemList.get(position).getName());

    }

    /**
     * Static, with public fields that the binding class fills in.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /* item includes all the views -- all the GridView field elements*/
        @BindView (R.id.album_grid_cell_image) public SquareImageView cellImage;
        @BindView (R.id.album_grid_cell_name) public TextView cellTitle;
        @BindView (R.id.album_grid_cell_photo_count) public TextView cellPhotoCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /** Return the size of dataset */
    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
