/*
 * Shows one grid with album folders first and photos after them, all drawn from the same cell
 * layout. onBindViewHolder branches on the position. A folder cell shows its name, side margins
 * and the number of its photos selected for the product the order helper is building. A photo cell
 * shows the image, a selection overlay and, in single-pick mode, a quality badge. The same click
 * listeners go to every cell, and the context saved at creation is what later binds use to load
 * images.
 */
package com.pelvato.pstrykamy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.StringUtils;
import com.pelvato.pstrykamy.utils.entities.Album;
import com.pelvato.pstrykamy.utils.entities.Quality;
import com.pelvato.pstrykamy.views.SquareImageView;

import java.util.ArrayList;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.ViewHolder> {

    /**
     * Photos come after the albums, so photo i sits at grid position albumList.size() + i.
     */
    private ArrayList<Photo> photoList;
    private ArrayList<Album> albumList;
    private Context context;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    /**
     * In single-pick mode no selection overlay or folder count is shown, and photo cells get a
     * quality badge instead.
     */
    private boolean pickSinglePhotoMode;

    public PhotoGridAdapter(ArrayList<Album> albumList,
                            ArrayList<Photo> photoList,
                            View.OnClickListener onClickListener,
                            View.OnLongClickListener onLongClickListener,
                            boolean pickSinglePhotoMode) {
        this.albumList = albumList;
        this.photoList = photoList;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
        this.pickSinglePhotoMode = pickSinglePhotoMode;
    }

    @Override
    public PhotoGridAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View cell = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photo_grid_cell, viewGroup, false);

        // Listeners are attached once at creation, not on each bind, so every cell shares the same
        // two instances.
        cell.findViewById(R.id.photo_grid_cell_container).setOnClickListener(onClickListener);
        cell.findViewById(R.id.photo_grid_cell_container).setOnLongClickListener(onLongClickListener);

        // Binds read this field; RecyclerView creates a holder before binding it, so the field is
        // set by the first bind.
        context = cell.getContext();

        return new PhotoGridAdapter.ViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(final PhotoGridAdapter.ViewHolder holder, final int position) {

        // With 2 albums and 5 photos, positions 0 and 1 are folders, and position 3 maps to photo
        // index 3 - 2 = 1.
        if (position >= albumList.size()) {
            int photoIndex = position - albumList.size();
            Photo photo = photoList.get(photoIndex);
            // Selection is a membership test on the current product's photo list, so it depends on
            // how Photo defines equality.
            if(!pickSinglePhotoMode && PhotoOrderHelper.getInstance().getCurrentProduct().getPhotos().
                    contains(photoList.get(photoIndex))) {
                holder.cellOverlay.setVisibility(View.VISIBLE);
                holder.cellTick.setVisibility(View.VISIBLE);
                holder.cellUnselectedOverlay.setVisibility(View.INVISIBLE);
            } else {
                holder.cellOverlay.setVisibility(View.INVISIBLE);
                holder.cellTick.setVisibility(View.INVISIBLE);
                holder.cellUnselectedOverlay.setVisibility(View.VISIBLE);
            }

            String photoPath;
            // Photos of type PHOTO_DROPBOX load from their thumbnail and all others from their
            // path. Both then go through the same path formatting before Glide.
            boolean usesThumbnail = photoList.get(photoIndex).getType() == Photo.PHOTO_DROPBOX;

            if(usesThumbnail) {
                // Thumbnail for this photo type
                photoPath = photo.getThumbnail();
            } else {
                // Otherwise the photo path
                photoPath = photoList.get(photoIndex).getPath();
            }

            // Zero side margins and a hidden name undo a folder's layout in case this cell was
            // recycled from one.
            setDisplayParams(holder, position, 0, View.GONE);

            holder.cellPhotoCount.setVisibility(View.GONE);

            Glide.with(context)
                    .load(StringUtils.getFormattedPhotoPath(photoPath))
                    .placeholder(R.drawable.placeholder_image)
                    .centerCrop()
                    .fitCenter()
                    .into(holder.cellImage);

            // The badge text and colour both come from the photo's quality. With the mode off,
            // this code leaves the badge's visibility untouched.
            if(pickSinglePhotoMode) {
                holder.qualityIndicator.setVisibility(View.VISIBLE);
                holder.qualityIndicator.setText(getQuality(holder.qualityIndicator.getContext(), photo.getQuality()));
                holder.qualityIndicator.setBackgroundDrawable(holder.qualityIndicator.getContext().getResources().getDrawable(
                        getQualityBgResource(photo.getQuality())));
            }
        } else {
            holder.cellOverlay.setVisibility(View.INVISIBLE);
            holder.cellTick.setVisibility(View.INVISIBLE);
            holder.cellUnselectedOverlay.setVisibility(View.VISIBLE);
            // Hidden so a recycled photo cell does not leave its quality badge on a folder.
            holder.qualityIndicator.setVisibility(View.GONE);

            // Folders get side margins from the dimension resource; the cast drops any fraction of
            // a pixel.
            setDisplayParams(holder, position, (int) context.getResources().getDimension(R.dimen.photo_grid_image_margin), View.VISIBLE);

            Glide.with(context)
                    .load(R.drawable.folder)
                    .into(holder.cellImage);

            // The selected count is recomputed on each use, up to three calls per bind.
            if (!pickSinglePhotoMode && albumList.get(position).
                    getNumberOfSelectedPhotos(PhotoOrderHelper.getInstance().getCurrentProduct()) > 0) {
                // Counts below 1000 print as digits, so 999 gives "999", while 1000 and above show
                // "1k+".
                if(albumList.get(position).getNumberOfSelectedPhotos(PhotoOrderHelper.getInstance().getCurrentProduct())
                        < 1000){
                    holder.cellPhotoCount.setText("" + albumList.get(position).getNumberOfSelectedPhotos(PhotoOrderHelper.getInstance().getCurrentProduct()));
                }
                else{
                    holder.cellPhotoCount.setText("1k+");
                }
                holder.cellPhotoCount.setVisibility(View.VISIBLE);
            } else {
                holder.cellPhotoCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * POOR maps to the poor text and GOOD to the good text. Any other value, null included, falls
     * through to the great text.
     */
    private String getQuality(Context context, Quality quality) {

        if(quality == Quality.QUALITY_POOR) {
            return context.getString(R.string.quality_poor);
        } else if(quality == Quality.QUALITY_GOOD) {
            return context.getString(R.string.quality_good);
        } else {
            return context.getString(R.string.quality_great);
        }
    }

    /**
     * Uses the same three-way split as getQuality (red for POOR, orange for GOOD, green for
     * anything else), so the badge colour always matches its text.
     */
    private int getQualityBgResource(Quality quality) {

        if(quality == Quality.QUALITY_POOR) {
            return R.drawable.red_quality_rounded_rect;
        } else if(quality == Quality.QUALITY_GOOD) {
            return R.drawable.orange_quality_rounded_rect;
        } else {
            return R.drawable.green_rounded_rect;
        }
    }

    /**
     * position indexes albumList only when the name is made visible, so VISIBLE must be passed
     * only for folder positions. Top and bottom margins keep their current values.
     */
    private void setDisplayParams(final PhotoGridAdapter.ViewHolder holder, int position, int margin, int folderNameVisibility) {
        // Set display parameters
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.cellImage.getLayoutParams();
        params.setMargins(margin, params.topMargin, margin, params.bottomMargin);
        holder.cellImage.setLayoutParams(params);
        holder.folderName.setVisibility(folderNameVisibility);
        if (folderNameVisibility == View.VISIBLE) {
            holder.folderName.setText(albumList.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        // Positions below albumList.size() are folders; the rest are photos.
        return albumList.size() + photoList.size();
    }

    /**
     * Public fields that the binding class and this adapter write directly; ButterKnife.bind fills
     * all seven or throws.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.photo_grid_cell_image)
        public SquareImageView cellImage;

        @BindView(R.id.photo_grid_cell_overlay)
        public View cellOverlay;

        @BindView(R.id.photo_grid_cell_unselected_overlay)
        public View cellUnselectedOverlay;

        @BindView(R.id.photo_grid_cell_overlay_tick)
        public View cellTick;

        @BindView(R.id.photo_grid_cell_folder_name)
        public TextView folderName;

        @BindView(R.id.album_grid_cell_photo_count)
        public TextView cellPhotoCount;

        @BindView(R.id.album_grid_cell_item_quality_indicator)
        public TextView qualityIndicator;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
