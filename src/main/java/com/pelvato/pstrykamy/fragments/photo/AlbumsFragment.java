/*
 * Shows a two-column grid of photo albums from one of four sources chosen by the type argument:
 * on-device albums, Facebook, Instagram or Dropbox. Each onResume calls initView. That checks
 * storage permission or account access for the source and then either shows the matching
 * permission or login panel or starts a fetch through the source's helper. Results come back as
 * EventBus events, which are received only between onStart and onStop. Each handler checks type,
 * so fragments for other sources ignore the event, then fills albums and calls prepareGrid to
 * build the adapter or show the empty-state panel. Album taps are posted as AlbumItemClick events
 * carrying this fragment.
 */
package com.pelvato.pstrykamy.fragments.photo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.adapters.AlbumGridAdapter;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.utils.FacebookHelper;
import com.pelvato.pstrykamy.utils.PermissionHelper;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.dropbox.DropboxHelper;
import com.pelvato.pstrykamy.utils.entities.Album;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.eventbuses.SocialMediaBus;
import com.pelvato.pstrykamy.utils.instagram.InstagramHelper;
import com.pelvato.pstrykamy.utils.listeners.PhotoCountChangeListener;
import com.pelvato.pstrykamy.views.SpacesItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AlbumsFragment extends BaseFragment implements PhotoCountChangeListener {

    // Album source types passed to newInstance
    private static final int NORMAL_ALBUM = 0;
    private static final int FACEBOOK = 1;
    private static final int INSTAGRAM = 2;
    private static final int DROPBOX = 3;

    /**
     * Static switch; when set, the Facebook source loads mock albums and skips the user's access
     * check.
     */
    public static boolean isItATest;
    private int type;
    /**
     * Guards the login buttons against repeat taps. It is reset on every resume and by each social
     * result event.
     */
    private boolean socialActionClicked;
    public ArrayList<Album> getAlbums() {
        return albums;
    }

    /**
     * Starts empty in onFragmentReady. initNormalAlbums replaces it with PhotoOrderHelper's shared
     * list, which may be null. The Dropbox handler replaces it with a one-element list, while
     * Instagram albums are appended.
     */
    private ArrayList<Album> albums;
    private AlbumGridAdapter adapter;

    @BindView(R.id.permission_layout) View permissionLayout;
    @BindView(R.id.login_layout_facebook) View facebookLoginLayout;
    @BindView(R.id.login_layout_instagram) View instagramLoginLayout;
    @BindView(R.id.login_layout_dropbox) View dropboxLoginLayout;
    @BindView(R.id.no_photos_album) View noPhotosView;
    @BindView(R.id.no_photo_main_text) TextView noPhotoMain;
    @BindView(R.id.no_photo_minor_text) TextView noPhotoMinor;
    @BindView(R.id.permission_text) TextView permissionText;
    @BindView(R.id.album_grid_progress_bar) ProgressBar progressBar;
    @BindView(R.id.album_grid) RecyclerView albumGrid;


    public AlbumsFragment() {
        socialActionClicked = false;
    }

    /**
     * type is kept in the arguments bundle, so an instance the system recreates keeps its source.
     */
    public static AlbumsFragment newInstance(int type) {
        AlbumsFragment fragment = new AlbumsFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_album_grid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the screen joins the bus, whose sticky events are handled by type.
        type = getArguments().getInt("type");
    }

    @Override
    protected void onFragmentReady() {

        albums = new ArrayList<>();
    }

    private void prepareGrid() {
        // The empty state is shown when there are no albums, or when the first album has neither
        // photos nor sub-albums. For example, a Dropbox result whose root folder is empty takes
        // the second branch.
        if(albums == null || albums.isEmpty()) {
            showNoPhotoView();
        } else if(albums.get(0).getPhotosList().isEmpty() && albums.get(0).getPhotoAlbums().isEmpty()) {
            showNoPhotoView();
        } else {
            hideNoPhotoView();
            // A new adapter is built on each call, so every result event replaces what the grid
            // shows.
            adapter = new AlbumGridAdapter(albums, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the tapped view at click time. NO_POSITION,
                    // returned for a view that is no longer bound, is skipped.
                    int position = albumGrid.getChildPosition(v);
                    if(position != RecyclerView.NO_POSITION) {
                        EventBus.getDefault().post(new MiscBus.AlbumItemClick(albums.get(position), AlbumsFragment.this));
                    }
                }
            });
            albumGrid.setAdapter(adapter);
        }
    }

    private void hideNoPhotoView() {
        noPhotosView.setVisibility(View.GONE);
    }

    private void showNoPhotoView() {
        // The main text defaults to the service message and only NORMAL_ALBUM overrides it; a type
        // outside the four leaves the minor text as it was.
        noPhotoMain.setText(getString(R.string.gallery_no_images_main_service));
        switch(type) {
            case FACEBOOK:
                noPhotoMinor.setText(getString(R.string.gallery_no_images_minor_facebook));
                break;
            case INSTAGRAM:
                noPhotoMinor.setText(getString(R.string.gallery_no_images_minor_instagram));
                break;
            case DROPBOX:
                noPhotoMinor.setText(getString(R.string.gallery_no_images_minor_dropbox));
                break;
            case NORMAL_ALBUM:
                noPhotoMain.setText(getString(R.string.gallery_no_images_main_album));
                noPhotoMinor.setText(getString(R.string.gallery_no_images_minor_album));
        }

        noPhotosView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        // Registration is checked first because EventBus refuses to register the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onStart();
        // Runs on every start and resets the grid's layout manager; onResume, which follows, loads
        // the data.
        initAlbumGrid();
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onStop();
    }

    private void initView() {
        switch (type) {
            case NORMAL_ALBUM:
                initNormalAlbums();
                break;
            case FACEBOOK:
                if(!isItATest) {
                    initFacebook();
                } else {
                    initMockFacebook();
                }
                break;
            case INSTAGRAM:
                initInstagram();
                break;
            case DROPBOX:
                initDropbox();
                break;
        }
    }

    private void initNormalAlbums() {
        if(PermissionHelper.isExternalStorageGranted(getActivity())) {
            permissionLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // The shared list is null before the device scan has finished. In that case a refresh
            // is requested, and AlbumsReadyEvent later calls back here while albums is still null.
            albums = PhotoOrderHelper.getInstance().getAlbumsList();
            if(albums != null) {
                prepareGrid();
            } else {
                EventBus.getDefault().post(new MiscBus().new NormalAlbumRefreshSearch());
            }
            // Hidden straight away in both branches: the list is either shown now or arrives later
            // through an event.
            progressBar.setVisibility(View.GONE);
        } else {
            permissionLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initFacebook() {
        if(currentUser.hasFacebookAccess()) {
            facebookLoginLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            FacebookHelper.getInstance().fetchAlbums(getActivity());
        } else {
            facebookLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initMockFacebook() {
        facebookLoginLayout.setVisibility(View.GONE);
        FacebookHelper.getInstance().fetchMockAlbums();
    }

    private void initInstagram() {
        if(currentUser.hasInstagramAccess()) {
            instagramLoginLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            InstagramHelper.getInstance().startFetchingPhotos();
        } else {
            instagramLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initDropbox() {
        if(PermissionHelper.isExternalStorageGranted(getActivity())) {
            permissionLayout.setVisibility(View.GONE);
            // Runs before hasDropboxAccess is checked, so a login completed through
            // finishAuthentication counts on this same pass.
            DropboxHelper.getInstance().finishAuthentication(getActivity());
            if(currentUser.hasDropboxAccess()) {
                dropboxLoginLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                DropboxHelper.getInstance().fetchFolderIfNeeded();
            } else {
                dropboxLoginLayout.setVisibility(View.VISIBLE);
            }
        } else {
            permissionLayout.setVisibility(View.VISIBLE);
            permissionText.setText(getString(R.string.gallery_permission_text_dropbox));
        }
    }

    private void initAlbumGrid() {
        albumGrid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // onStart runs again on the same view, which keeps the spacing added the first time.
        if (albumGrid.getItemDecorationCount() == 0) {
            albumGrid.addItemDecoration(new SpacesItemDecoration(1, 2));
        }
        albumGrid.setItemAnimator(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on each resume, so a login flow that returned without any result event does not
        // leave the buttons locked.
        socialActionClicked = false;
        initView();
    }

    @OnClick(R.id.permission_button)
    public void givePermission() {
        // The result goes to the activity under REQUEST_CODE_STORAGE_PERMISSION; this fragment
        // updates when a PermissionGranted event arrives.
        String[] mPermissionList =  {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(getActivity(), mPermissionList,MainActivity.REQUEST_CODE_STORAGE_PERMISSION);
    }

    @OnClick(R.id.facebook_login_button)
    public void logInWithFacebook() {
        if(!socialActionClicked) {
            socialActionClicked = true;
            // Casts the host to MainActivity, whose callback manager receives the Facebook login
            // result.
            currentUser.logInWithFacebook(getActivity(), true, ((MainActivity)getActivity()).getCallbackManager());
        }
    }

    @OnClick(R.id.instagram_login_button)
    public void logInWithInstagram() {

    }

    @OnClick(R.id.dropbox_login_button)
    public void logInWithDropbox() {
        if(!socialActionClicked) {
            socialActionClicked = true;
            DropboxHelper.getInstance().loginToDropbox();
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onPhotoCountChanged() {
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void onEvent(SocialMediaBus.FacebookAlbumsReady event) {
        socialActionClicked = false;
        // Every registered instance receives this event, so only the Facebook one acts on it,
        // while all of them release the click guard.
        if(type == FACEBOOK) {
            facebookLoginLayout.setVisibility(View.GONE);
            Log.e("Albums", "Facebook albums ready!");
            albums = event.albums;
            prepareGrid();
            progressBar.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(SocialMediaBus.FacebookAlbumsFailure event) {
        socialActionClicked = false;
        if(type == FACEBOOK) {
            facebookLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(SocialMediaBus.InstagramAlbumReady event) {
        socialActionClicked = false;
        if(type == INSTAGRAM) {
            instagramLoginLayout.setVisibility(View.GONE);
            // Appended rather than replaced, so albums gathers each Instagram album delivered;
            // only the first album decides whether the loaded event is posted.
            albums.add(event.album);
            prepareGrid();
            if(!albums.get(0).getPhotosList().isEmpty())
                EventBus.getDefault().post(new MiscBus.InstagramLoadedFragment(albums.get(0), this));
            progressBar.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(SocialMediaBus.InstagramAlbumFailure event) {
        socialActionClicked = false;
        if(type == INSTAGRAM) {
            // Logging out on failure clears the Instagram session before the login panel is shown
            // again.
            InstagramHelper.getInstance().logout();
            instagramLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(SocialMediaBus.InstagramAlbumCanceled event) {
        socialActionClicked = false;
    }

    @SuppressWarnings("unused")
    public void onEvent(MiscBus.AlbumsReadyEvent event) {
        // albums is null only after initNormalAlbums found no shared list, so this retry runs just
        // for a fragment still waiting on the device scan.
        if(type == NORMAL_ALBUM && albums == null) {
            initNormalAlbums();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(final SocialMediaBus.DropboxAlbumReady event) {
        socialActionClicked = false;
        if(type == DROPBOX) {
            dropboxLoginLayout.setVisibility(View.GONE);
            // Replaced on each result, so the grid shows only the latest Dropbox album.
            albums = new ArrayList<>();
            albums.add( event.album );
            prepareGrid();
            if(!albums.get(0).getPhotoAlbums().isEmpty() || !albums.get(0).getPhotosList().isEmpty()) {
                // Posted only when the root has sub-folders or photos, the same case in which
                // prepareGrid built a grid.
                EventBus.getDefault().post(new MiscBus.DropboxLoadedFragment(albums.get(0), this));
            }
            progressBar.setVisibility(View.GONE);

        }
    }

    @SuppressWarnings("unused")
    public void onEvent(MiscBus.PermissionGranted event) {
        // The panel is hidden for every type, but only the two storage-based sources reload.
        permissionLayout.setVisibility(View.GONE);
        if(type == NORMAL_ALBUM) {
            initNormalAlbums();
        } else if(type == DROPBOX) {
            initDropbox();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(SocialMediaBus.DropboxThumbnailLoaded event) {
        // Thumbnails arrive after the grid is built, so only a refresh is needed. adapter stays
        // null until prepareGrid has built one.
        if(adapter != null && type == DROPBOX) {
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(MiscBus.ProductCleared event) {
        // Redraws the existing cells so they reflect the cleared product.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
