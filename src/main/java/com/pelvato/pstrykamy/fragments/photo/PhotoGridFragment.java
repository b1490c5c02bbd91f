/*
 * Shows one album as a three-column grid in which the album's sub-albums come first and its photos
 * follow. The user can toggle photos into the current order product, or in pick-single mode choose
 * one photo as a shirt emblem. Tapping a sub-album cell posts an AlbumItemClick that carries this
 * fragment as the listener, so each nested grid reports count changes up the chain through
 * onPhotoCountChanged. Selection state lives in the PhotoOrderHelper singleton; the grid only
 * reads it back to refresh its cells and the select-all label. Bus events for Dropbox loading and
 * product clearing reach it only between onStart and onStop.
 */
package com.pelvato.pstrykamy.fragments.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.adapters.PhotoGridAdapter;
import com.pelvato.pstrykamy.fragments.MainMenuFragment;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.PhotoPreviewHelper;
import com.pelvato.pstrykamy.utils.PrefHelper;
import com.pelvato.pstrykamy.utils.cupsell.CupSellOrderHelper;
import com.pelvato.pstrykamy.utils.dropbox.DropboxHelper;
import com.pelvato.pstrykamy.utils.entities.Album;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.eventbuses.SocialMediaBus;
import com.pelvato.pstrykamy.utils.listeners.PhotoCountChangeListener;
import com.pelvato.pstrykamy.views.SpacesItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridFragment extends Fragment implements PhotoCountChangeListener, PhotoPreviewHelper.PreviewActionListener {

	@BindView(R.id.photo_grid_select_all_btn)
	protected TextView selectAllBtn;
	@BindView(R.id.bottom_panel)
	protected LinearLayout bottomPanel;

	/**
	 * Set through newInstance before the fragment is shown; onViewCreated and every click handler
	 * dereference it.
	 */
	private Album currentAlbum;
	private RecyclerView photoGrid;
	/**
	 * Meaning of the next select-all tap: true selects all, false deselects all, and the button
	 * label names that action.
	 */
	private boolean selectAll = true;
	/**
	 * Read from preferences in onCreate, so it is fixed before onViewCreated builds the bottom
	 * panel and chooses the grid's click listener.
	 */
	private boolean pickSinglePhotoMode;
	/**
	 * The grid that opened this one, or whatever listener the AlbumItemClick event carried;
	 * refreshData and onPhotoCountChanged call it without a null check.
	 */
	private PhotoCountChangeListener photoCountChangeListener;
	private PhotoPreviewHelper photoPreviewHelper;

	private View rootView;

	/**
	 * The event's album becomes the grid content, and the event's listener receives this grid's
	 * count changes.
	 */
	public static PhotoGridFragment newInstance(MiscBus.AlbumItemClick albumItemClickEvent) {
		PhotoGridFragment fragment = new PhotoGridFragment();
		fragment.setCurrentAlbum(albumItemClickEvent.album);
		fragment.setPhotoCountChangeListener(albumItemClickEvent.photoCountChangeListener);
		return fragment;
	}

	private void setPhotoCountChangeListener(PhotoCountChangeListener photoCountChangeListener) {
		this.photoCountChangeListener = photoCountChangeListener;
	}

	@Override
	public void onPhotoClicked(int position) {
	}

	@Override
	public void onPhotoCountChanged() {
		// Called by a child grid opened from here: redraw this grid's cells first, then pass the
		// change one level further up.
		photoGrid.getAdapter().notifyDataSetChanged();
		photoCountChangeListener.onPhotoCountChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pickSinglePhotoMode = new PrefHelper(getActivity()).getPickSinglePhotoMode();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_photo_grid, container, false);
		ButterKnife.bind(this, rootView);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		// An empty Dropbox album may still be loading, so the button stays hidden until
		// DropboxAlbumReady shows it; otherwise containsAll on the empty list would switch the
		// label to deselect all.
		if (currentAlbum.getType() == Photo.PHOTO_DROPBOX && currentAlbum.getPhotosList().isEmpty()) {
			selectAllBtn.setVisibility(View.INVISIBLE);
		} else {
			checkIfAllPhotosAreSelected();
		}
	}

	/**
	 * Jumps the activity's main pager straight to the cart page without a scroll animation; it
	 * expects that pager in the activity layout.
	 */
	@OnClick(R.id.go_to_cart)
	public void goToCart() {
		//noinspection ConstantConditions
		((ViewPager) getActivity().findViewById(R.id.main_menu_view_pager)).setCurrentItem(MainMenuFragment.CART_ITEM, false);
	}

	/**
	 * Runs in a fixed order: parent listener, then the bus-wide PhotoCountChangeEvent, then the
	 * select-all label recomputed from the new selection.
	 */
	private void refreshData() {
		photoCountChangeListener.onPhotoCountChanged();
		EventBus.getDefault().post(new MiscBus.PhotoCountChangeEvent());
		checkIfAllPhotosAreSelected();
	}

	private void initView() {
		initPhotoPreviewHelper();
		initBottomPanel();
		initGrid();
	}

	private void initPhotoPreviewHelper() {
		photoPreviewHelper = new PhotoPreviewHelper(this);
		// Casts the host to MainActivity, so this fragment works only inside that activity.
		photoPreviewHelper.setPagerContainer(((MainActivity) getActivity()).getPreviewPagerContainer());
	}

	private void initBottomPanel() {
		if (pickSinglePhotoMode) {
			bottomPanel.setVisibility(View.GONE);
		} else {
			selectAllBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The amount checked is the copies modifier times the unselected photo count;
					// for example, modifier 2 with 4 unselected photos passes 8 to
					// isExceedingDiscountLimit.
					if (PhotoOrderHelper.getInstance().isDiscount && PhotoOrderHelper.getInstance().isExceedingDiscountLimit(PhotoOrderHelper.getInstance().getCurrentProduct().getCopiesModifier() * currentAlbum.getNumberOfNotSelectedPhotos())) {
						List<String> labels = new ArrayList<>();
						labels.add(String.format(getString(R.string.photo_format_discount_limit_reached), PhotoOrderHelper.DISCOUNT_LIMIT));
						labels.add(getString(R.string.ok));
						Misc.showAlertDialog(getActivity(), labels, false, false, null);
					} else {
						PhotoOrderHelper.getInstance().onSelectAllPhotosClick(currentAlbum, selectAll);
						// Flipped only after the helper has applied the current mode, so the label
						// shows the next action.
						selectAll = !selectAll;
						selectAllBtn.setText(selectAll ? R.string.select_all : R.string.deselect_all);
						// refreshData recomputes selectAll and the label from the actual
						// selection, so both end up matching it whatever the flip above set.
						refreshData();
						photoGrid.getAdapter().notifyDataSetChanged();
					}
				}
			});
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only while started; each onEvent handler touches photoGrid, which exists from
		// onViewCreated on.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	private void checkIfAllPhotosAreSelected() {
		// Pick-single mode hides the panel, so the label is left alone.
		if (!pickSinglePhotoMode) {
			List<Photo> selectedPhotos = PhotoOrderHelper.getInstance().getCurrentProduct().getPhotos();
			// containsAll is true for an empty album, so an empty album shows deselect all; for
			// example, selected {A,B,C} with album {A,B} gives deselect all, while album {A,D}
			// gives select all.
			if (selectedPhotos.containsAll(currentAlbum.getPhotosList())) {
				selectAll = false;
				selectAllBtn.setText(R.string.deselect_all);
			} else {
				selectAll = true;
				selectAllBtn.setText(R.string.select_all);
			}
		}
	}

	private void initGrid() {
		photoGrid = (RecyclerView) rootView.findViewById(R.id.photo_grid);
		photoGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		photoGrid.addItemDecoration(new SpacesItemDecoration(1, 3));
		// With no item animator, notifyItemChanged redraws a cell in place without a change
		// animation.
		photoGrid.setItemAnimator(null);
		photoGrid.setAdapter(getAdapter());
	}

	private PhotoGridAdapter getAdapter() {
		View.OnClickListener onClickListener;
		final View.OnLongClickListener onLongClickListener = getOnLongClickListener();
		if (pickSinglePhotoMode) {
			onClickListener = getPickSingleOnClickListener();
		} else {
			onClickListener = getDefaultOnClickListener();
		}
		// The click handlers treat positions below the sub-album count as sub-albums and the rest
		// as photos, offset by that count.
		return new PhotoGridAdapter(currentAlbum.getPhotoAlbums(), currentAlbum.getPhotosList(), onClickListener, onLongClickListener, pickSinglePhotoMode);
	}

	@NonNull
	private View.OnClickListener getDefaultOnClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				int position = photoGrid.getChildPosition(v);
				// Example: with 2 sub-albums and 5 photos, position 3 is photo index 1 and
				// position 1 opens sub-album 1; NO_POSITION does nothing.
				if (position != RecyclerView.NO_POSITION && position >= currentAlbum.getPhotoAlbums().size()) {
					// The limit only blocks adding: a photo already in the product can always be
					// tapped, and the amount checked is the copies modifier for a single photo.
					if (PhotoOrderHelper.getInstance().isDiscount && PhotoOrderHelper.getInstance().isExceedingDiscountLimit(PhotoOrderHelper.getInstance().getCurrentProduct().getCopiesModifier()) && !photoIsAlreadyAdded(position)) {
						List<String> labels = new ArrayList<>();
						labels.add(String.format(getString(R.string.photo_format_discount_limit_reached), PhotoOrderHelper.DISCOUNT_LIMIT));
						labels.add(getString(R.string.ok));
						Misc.showAlertDialog(getActivity(), labels, false, false, null);
					} else {
						photoGrid.getAdapter().notifyItemChanged(position);
						int photoPos = position - currentAlbum.getPhotoAlbums().size();
						PhotoOrderHelper.getInstance().onPhotoClick(currentAlbum, currentAlbum.getPhotosList().get(photoPos));
						refreshData();
					}
				} else if (position != RecyclerView.NO_POSITION) {
					openFolder(position);
				}
			}
		};
	}

	/**
	 * Maps a grid position to its album photo and checks it against the current product's photos;
	 * it expects a photo position, not a sub-album one.
	 */
	private boolean photoIsAlreadyAdded(int position) {
		List<Photo> selectedPhotos = PhotoOrderHelper.getInstance().getCurrentProduct().getPhotos();
		int relativePhotoPos = position - (currentAlbum.getPhotoAlbums().size());
		return selectedPhotos.contains(currentAlbum.getPhotosList().get(relativePhotoPos));
	}

	private void openFolder(int position) {
		// A sub-album with neither photos nor children counts as not yet loaded: the spinner shows
		// and its contents are fetched into that same Album object, and DropboxAlbumReady later
		// hides the spinner.
		if (currentAlbum.getPhotoAlbums().get(position).getPhotosList().isEmpty() &&
			currentAlbum.getPhotoAlbums().get(position).getPhotoAlbums().isEmpty()) {
			Misc.showSpinner(getActivity(), true);
			DropboxHelper.getInstance().fetchFolder(currentAlbum.getPhotoAlbums().get(position).getPath(), currentAlbum.getPhotoAlbums().get(position));
		}

		// Posted whether or not a fetch started; passing this makes the opened grid report its
		// count changes here.
		EventBus.getDefault().post(new MiscBus.AlbumItemClick(currentAlbum.getPhotoAlbums().get(position), this));
	}

	@NonNull
	private View.OnClickListener getPickSingleOnClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = photoGrid.getChildPosition(v);
				if (position != RecyclerView.NO_POSITION && position >= currentAlbum.getPhotoAlbums().size()) {
					int photoPos = position - currentAlbum.getPhotoAlbums().size();
					PhotoOrderHelper.getInstance().setEditablePhoto(currentAlbum.getPhotosList().get(photoPos));
					if (currentAlbum.getPhotosList().get(photoPos).getType() == Photo.PHOTO_DROPBOX) {
						// A Dropbox photo goes through DropboxHelper with its Dropbox entry
						// instead of having its path set here, and the shirt selection is cleared
						// first.
						CupSellOrderHelper.getInstance().clearSelection();
						DropboxHelper.getInstance().shareAndCreateAPathToPhoto(currentAlbum.getPhotosList().get(photoPos),
								currentAlbum.getPhotosList().get(photoPos).getDropboxEntry());
					} else {
						CupSellOrderHelper.getInstance().getCurrentItem().setEmblemPhotoPath(currentAlbum.getPhotosList().get(photoPos).getPath());
					}
					// Posted in both branches, right after the emblem source is chosen.
					EventBus.getDefault().post(new MiscBus().new GoToTShirtEmblem());
				} else if (position != RecyclerView.NO_POSITION) {
					openFolder(position);
				}
			}
		};
	}

	@NonNull
	private View.OnLongClickListener getOnLongClickListener() {
		return new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Photos follow the sub-albums, so the photo index is the position less their count.
				// A sub-album cell (or an unbound view) has no photo to preview.
				int photoPos = photoGrid.getChildPosition(v) - currentAlbum.getPhotoAlbums().size();
				if (photoPos >= 0) {
					photoPreviewHelper.setShownView(photoPos);
					photoPreviewHelper.previewPhotos(currentAlbum.getPhotosList());
				}
				// Returning true consumes the long press, so no normal click follows, even on a
				// sub-album cell.
				return true;
			}
		};
	}

	public void setCurrentAlbum(Album currentAlbum) {
		this.currentAlbum = currentAlbum;
	}

	public void onEvent(SocialMediaBus.DropboxAlbumReady dropboxAlbumReady) {
		// The spinner is hidden for any album type, closing the one openFolder showed; only
		// Dropbox albums refresh the grid.
		Misc.showSpinner(getActivity(), false);

		if (currentAlbum.getType() == Photo.PHOTO_DROPBOX) {
			selectAllBtn.setVisibility(View.VISIBLE);
			// Redraws with the fetched contents before recomputing the select-all label from them.
			photoGrid.getAdapter().notifyDataSetChanged();
			checkIfAllPhotosAreSelected();
		}
	}

	public void onEvent(SocialMediaBus.DropboxThumbnailLoaded dropboxThumbnailLoaded) {
		if (currentAlbum.getType() == Photo.PHOTO_DROPBOX) {
			// Each loaded thumbnail redraws the whole grid.
			photoGrid.getAdapter().notifyDataSetChanged();
		}
	}

	public void onEvent(MiscBus.ProductCleared productCleared) {
		// The selection changed outside this grid, so the label and cells are recomputed.
		checkIfAllPhotosAreSelected();
		photoGrid.getAdapter().notifyDataSetChanged();
	}
}
