/*
 * Shows a plain grid of photos, with every cell drawn as unselected. Click and long-click
 * listeners are attached when a cell is created. The long-click listener therefore has to be set
 * through its setter before the grid creates cells; cells made earlier keep whatever listener
 * existed then, which is initially null.
 */
package com.pelvato.pstrykamy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.views.SquareImageView;

import java.util.ArrayList;

public class PhotoGridProfileAdapter extends RecyclerView.Adapter<PhotoGridProfileAdapter.ViewHolder> {

    private ArrayList<Photo> itemList;
    private View.OnClickListener onItemClickListener;
    private View.OnLongClickListener onItemLongClickListener;
    /**
     * Saved when a cell is created and used by each later bind to start Glide.
     */
    private Context context;

    public PhotoGridProfileAdapter(ArrayList<Photo> itemList,
                                   View.OnClickListener onItemClickListener) {
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public PhotoGridProfileAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View cell = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photo_grid_cell, viewGroup, false);

        cell.findViewById(R.id.photo_grid_cell_container).setOnClickListener(onItemClickListener);
        cell.findViewById(R.id.photo_grid_cell_container).setOnLongClickListener(onItemLongClickListener);

        context = cell.getContext();

        return new PhotoGridProfileAdapter.ViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(final PhotoGridProfileAdapter.ViewHolder holder, final int position) {

        // Every cell is set to the unselected look; this adapter tracks no selection.
        holder.cellOverlay.setVisibility(View.INVISIBLE);
        holder.cellTick.setVisibility(View.INVISIBLE);
        holder.cellUnselectedOverlay.setVisibility(View.VISIBLE);

        String photoPath = itemList.get(position).getPath();
        String formattedPath = photoPath.startsWith("http") ? photoPath : "file://" + photoPath;

        Glide.with(context)
                .load(formattedPath)
                .placeholder(R.drawable.placeholder_image)
                .fitCenter()
                .centerCrop()
                .into(holder.cellImage);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setOnItemLongClickListener(View.OnLongClickListener onItemLongClickListener) {
        // Affects only cells created after this call.
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo_grid_cell_image)
        public SquareImageView cellImage;

        @BindView(R.id.photo_grid_cell_overlay)
        public View cellOverlay;

        @BindView(R.id.photo_grid_cell_unselected_overlay)
        public View cellUnselectedOverlay;

        @BindView(R.id.photo_grid_cell_overlay_tick)
        public View cellTick;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
