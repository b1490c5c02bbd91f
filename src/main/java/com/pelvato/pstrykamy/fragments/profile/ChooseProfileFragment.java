package com.pelvato.pstrykamy.fragments.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.adapters.AlbumGridProfileAdapter;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.entities.Album;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.listeners.PhotoCountChangeListener;
import com.pelvato.pstrykamy.views.SpacesItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Profile album fragment holder
 */
public class ChooseProfileFragment extends Fragment implements PhotoCountChangeListener {
  public static final String TAG = ChooseProfileFragment.class.getSimpleName ();
  private ArrayList<Album> albums;
  private View rootView;

  private RecyclerView albumGrid;

  private AlbumGridProfileAdapter adapter;

  /**
   * Only 0 makes onEvent reload albums. It lives in a field, not the arguments bundle, so a
   * fragment recreated by the system starts with 0.
   */
  private int type;

  public ArrayList<Album> getAlbums () {
    return albums;
  }

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflate the layout for this fragment
    rootView = inflater.inflate (R.layout.fragment_choose_profile, container, false);
    // bind the butterknife views to the inflated view
    ButterKnife.bind (this, rootView);
    return rootView;
  }

  @Override
  public void onViewCreated (View view, Bundle savedInstanceState) {
    super.onViewCreated (view, savedInstanceState);
    Misc.hideKeyboard (getActivity (), view);
  }

  /**
   * Create new instances
   * @param type {@link ChooseProfileFragment#type}
   * @return
   */
  public static ChooseProfileFragment newInstance (int type) {
    ChooseProfileFragment chooseProfileFragment = new ChooseProfileFragment();
    chooseProfileFragment.type = type;
    return chooseProfileFragment;
  }

  @Override
  public void onCreate (Bundle savedInstanceState) {
    super.onCreate (savedInstanceState);
    albums = new ArrayList<> ();
  }

  /**
   * Everything to do with the profile album grid
   * Adapter set up here
   * Choose profile grid fragment called here
   */
  private void prepareGrid () {
    adapter = new AlbumGridProfileAdapter (albums, new View.OnClickListener () {
      @Override
      public void onClick (View v) {
        // The position comes from the tapped child view.
        int albumPosition = albumGrid.getChildPosition (v);
        // The returned fragment is not kept here. newInstance stores it in a static field that
        // ChooseProfileGridFragment.getInstance returns, and this fragment is passed as the photo
        // count listener.
        ChooseProfileGridFragment.newInstance (new MiscBus.AlbumItemClick (albums.get (albumPosition), ChooseProfileFragment.this));
        // The event carries no data, so it is posted only after the grid fragment has been
        // recorded above.
        EventBus.getDefault().post (new MiscBus.AlbumItemClickProfile ());
      }
    });
    albumGrid.setAdapter (adapter);
  }

  @Override
  public void onStart () {
    // EventBus throws if the same subscriber is registered twice, hence the check.
    if (!EventBus.getDefault ().isRegistered (this)) {
      EventBus.getDefault ().register (this);
    }
    super.onStart ();
    // The layout manager must be set before initView may attach an adapter.
    initAlbumGrid ();
    initView ();
  }

  @Override
  public void onStop () {
    if (EventBus.getDefault ().isRegistered (this)) {
      EventBus.getDefault ().unregister (this);
    }
    super.onStop ();
  }

  /**
   * Initialise local album list from the photo order holder
   */
  private void initView () {
      initNormalAlbums ();
  }

  /**
   * Get albums from locally stored list in the photo order helper class
   */
  private void initNormalAlbums () {
    // This replaces the empty list made in onCreate with the helper's list. If that list is null
    // or empty, no adapter is set and the grid stays blank.
    albums = PhotoOrderHelper.getInstance ().getAlbumsList ();
    if (albums != null && albums.size () > 0) {
      prepareGrid ();
    }
  }

  /**
   * Create the 2 column grid
   */
  private void initAlbumGrid () {
    albumGrid = (RecyclerView) rootView.findViewById (R.id.album_grid);
    albumGrid.setLayoutManager (new GridLayoutManager (getActivity (), 2));
    // onStart runs again on the same view, which keeps the spacing added the first time.
    if (albumGrid.getItemDecorationCount () == 0) {
      albumGrid.addItemDecoration (new SpacesItemDecoration (1, 2));
    }
    // Item animations are off, so notifyDataSetChanged redraws without animating.
    albumGrid.setItemAnimator (null);
  }

  /**
   * Notify the data set that the photo count has changed
   */
  @Override
  public void onPhotoCountChanged () {
    // Redraws every album cell so changed photo counts show.
    adapter.notifyDataSetChanged ();
  }

  /**
   * Initialise normal album grid when event called and when albums are null
   * @param event
   */
  public void onEvent (MiscBus.AlbumsReadyEvent event) {
    if (type == 0 && albums == null) {
      initNormalAlbums ();
    }
  }
}
