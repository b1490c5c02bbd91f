/*
 * Renders a grid of upload items, each cell showing a picture plus the status of that item's
 * upload. The adapter keeps the list it was given rather than a copy, so the owner changes items
 * in place and must notify the adapter for cells to rebind. Each bind picks the done overlay and
 * tick, or the spinner once progress has started, sets the progress bar, and loads the thumbnail
 * through Glide, falling back to the full photo path when no thumbnail exists.
 */
package com.pelvato.pstrykamy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.utils.StringUtils;
import com.pelvato.pstrykamy.utils.entities.UploadItem;
import com.pelvato.pstrykamy.views.SquareImageView;

import java.util.ArrayList;

public class UploadGridAdapter extends RecyclerView.Adapter<UploadGridAdapter.ViewHolder> {

    private Context context;
    private ArrayList<UploadItem> itemList;

    public UploadGridAdapter(ArrayList<UploadItem> itemList) {
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_grid_cell, parent, false);
        // This stored context is what onBindViewHolder passes to Glide.with; each newly created
        // cell resets it.
        context = cellView.getContext();
        return new ViewHolder(cellView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UploadItem item = itemList.get(position);

        // The bound item is stored as the image's keyed tag (Glide owns the plain tag) and
        // replaced on every bind.
        holder.cellImage.setTag(R.id.upload_grid_cell_image, item);

        // Done shows overlay and tick and hides the spinner; not done hides both and shows the
        // spinner only once progress is above zero. For example a pending item at 0 shows just
        // image and bar, while one at 40 also shows the spinner.
        if (item.isDone()) {
            holder.cellOverlay.setVisibility(View.VISIBLE);
            holder.cellTick.setVisibility(View.VISIBLE);
            holder.cellSpinner.setVisibility(View.GONE);
        } else {
            holder.cellOverlay.setVisibility(View.INVISIBLE);
            holder.cellTick.setVisibility(View.INVISIBLE);

            if (item.getProgress() > 0) {
                holder.cellSpinner.setVisibility(View.VISIBLE);
            } else {
                holder.cellSpinner.setVisibility(View.GONE);
            }
        }

        // The bar is set in every state so a recycled cell never keeps the previous item's
        // progress.
        holder.cellProgress.setProgress(item.getProgress());

        // A null thumbnail falls back to the full photo path; either one is passed through
        // StringUtils.getFormattedPhotoPath.
        String path = item.getPhoto().getThumbnail() != null ? StringUtils.getFormattedPhotoPath(item.getPhoto().getThumbnail()) :
                StringUtils.getFormattedPhotoPath(item.getPhoto().getPath());

        // The placeholder shows while the image loads, and loading into the view replaces any
        // earlier Glide request left on a recycled cell.
        Glide.with(context)
                .load(path)
                .placeholder(R.drawable.placeholder_image)
                .fitCenter()
                .centerCrop()
                .into(holder.cellImage);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.upload_grid_cell_image)
        public SquareImageView cellImage;
        @BindView(R.id.upload_grid_cell_overlay)
        public View cellOverlay;
        @BindView(R.id.upload_grid_cell_overlay_tick)
        public View cellTick;
        @BindView(R.id.upload_grid_cell_progress)
        public ProgressBar cellProgress;
        @BindView(R.id.upload_grid_cell_spinner)
        public ProgressBar cellSpinner;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
