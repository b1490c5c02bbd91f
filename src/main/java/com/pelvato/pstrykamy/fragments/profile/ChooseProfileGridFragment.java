package com.pelvato.pstrykamy.fragments.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.adapters.PhotoGridProfileAdapter;
import com.pelvato.pstrykamy.utils.PhotoPreviewHelper;
import com.pelvato.pstrykamy.utils.ProfilePhotoHelper;
import com.pelvato.pstrykamy.utils.entities.Album;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.views.SpacesItemDecoration;

import de.greenrobot.event.EventBus;

/**
 * Displays the contents of the album chosen when selecting profile image
 */
public class ChooseProfileGridFragment extends Fragment implements PhotoPreviewHelper.PreviewActionListener {
  public static final String TAG = ChooseProfileGridFragment.class.getSimpleName ();
  private View rootView;
  /**
   * Holds the last fragment made by newInstance or getInstance. Each newInstance call overwrites
   * it.
   */
  private static ChooseProfileGridFragment chooseProfileGridFragment;
  private RecyclerView photoGrid;
  private Album currentAlbum;
  private PhotoPreviewHelper photoPreviewHelper;

  public static ChooseProfileGridFragment newInstance (MiscBus.AlbumItemClick event) {
    chooseProfileGridFragment = new ChooseProfileGridFragment ();
    chooseProfileGridFragment.setCurrentAlbum (event.album);
    return chooseProfileGridFragment;
  }

  /**
   * Returns the stored fragment, or a new one with no album if none exists yet.
   */
  public static ChooseProfileGridFragment getInstance () {
    if (chooseProfileGridFragment == null) {
      chooseProfileGridFragment = new ChooseProfileGridFragment ();
    }
    return chooseProfileGridFragment;
  }

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    rootView = inflater.inflate (R.layout.fragment_choose_profile_grid, container, false);

    // The grid is built with findViewById rather than ButterKnife, because bind runs later, in
    // onViewCreated. An instance the system recreates has no album, and its tab shows its own
    // first screen in its place.
    if (currentAlbum != null) {
      prepareView ();
    }
    return rootView;
  }

  @Override
  public void onCreate (@Nullable Bundle savedInstanceState) {
    super.onCreate (savedInstanceState);
  }

  @Override
  public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated (view, savedInstanceState);
    ButterKnife.bind (this, rootView);
  }

  private void prepareView () {
    prepareGrid ();
  }

  /**
   * Set up the adapter for the grid set the preview image helper class
   * and start the preview full screen if the user selects them
   */
  private void prepareGrid () {
    // currentAlbum must be set before the view is created, since prepareGrid reads its photo list
    // directly.
    photoGrid = (RecyclerView) rootView.findViewById (R.id.photo_grid);
    photoGrid.setLayoutManager (new GridLayoutManager (getActivity (), 3));
    photoGrid.addItemDecoration (new SpacesItemDecoration (1, 3));
    photoGrid.setItemAnimator (null);

    photoPreviewHelper = new PhotoPreviewHelper (this);
    // The hosting activity must be MainActivity, which supplies the full screen preview pager.
    photoPreviewHelper.setPagerContainer (((MainActivity) getActivity()).getPreviewPagerContainer());

    PhotoGridProfileAdapter adapter = new PhotoGridProfileAdapter (currentAlbum.getPhotosList (), new View.OnClickListener () {
      @Override
      public void onClick (View v) {
        int photoPosition = photoGrid.getChildPosition (v);
        // getChildPosition gives -1 when the tapped view has no adapter position, and such taps
        // are ignored.
        if (photoPosition != RecyclerView.NO_POSITION) {
          // The choice is stored first, then announced, then the whole back stack is popped to
          // leave the picker.
          ProfilePhotoHelper.getInstance().setPhoto(currentAlbum.getPhotosList().get (photoPosition));
          EventBus.getDefault().post(new MiscBus().new ProfilePictureChosen());
          ((MainActivity)getActivity()).popWholeBackStack();
        }
      }
    });
    adapter.setOnItemLongClickListener (new View.OnLongClickListener () {
      @Override
      public boolean onLongClick (View v) {
        photoPreviewHelper.setShownView (photoGrid.getChildPosition (v));
        photoPreviewHelper.previewPhotos (currentAlbum.getPhotosList ());
        // Returning true consumes the long press so it does not also count as a click.
        return true;
      }
    });
    photoGrid.setAdapter (adapter);
  }

  /**
   * set the current album held locally
   * @param currentAlbum
   */
  public void setCurrentAlbum (Album currentAlbum) {
    // Called by newInstance. It does not rebuild a grid that already exists.
    this.currentAlbum = currentAlbum;
  }

  @Override
  public void onPhotoClicked (int viewPosition) {

  }
}
