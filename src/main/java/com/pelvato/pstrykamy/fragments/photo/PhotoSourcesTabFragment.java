/*
 * Hosts the albums screen for one photo source inside a child container and swaps what that
 * container shows. newInstance stores the requested source id in the arguments, and onCreateView
 * reads it back and passes it to showFragment. showFragment replaces the container with an
 * AlbumsFragment for local, Facebook, Instagram or Dropbox photos. showAlbum stacks a
 * PhotoGridFragment over the album list with a back-stack entry, while the Instagram and Dropbox
 * replace methods swap the grid in without one. Every change goes through the child fragment
 * manager, so it stays inside this fragment's layout.
 */
package com.pelvato.pstrykamy.fragments.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.fragments.TabFragment;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.utils.FragmentIdHelper;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;

public class PhotoSourcesTabFragment extends Fragment implements TabFragment {

  public static PhotoSourcesTabFragment newInstance(int chosenChild) {
    PhotoSourcesTabFragment fragment = new PhotoSourcesTabFragment();

    Bundle args = new Bundle();
    // The key must match the one read back in onCreateView.
    args.putInt("currentFragmentId", chosenChild);
    fragment.setArguments(args);

    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
  Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_item, container, false);
    ButterKnife.bind(this,view);

    // A missing key falls back to 0, which is then passed to showFragment like any other id.
    showFragment(getArguments().getInt("currentFragmentId", 0));

    return view;
  }

  @Override
  public void showFragment(int chosenChild) {
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

    // An id that matches none of the cases leaves the transaction empty, and the commit below then
    // changes nothing.
    switch (chosenChild) {
      case FragmentIdHelper.LOCAL_ALBUMS:
        // Only the local albums fragment is given a tag, so it alone can be found again by tag.
        transaction.replace(R.id.item_container, AlbumsFragment.newInstance(Photo.PHOTO_NORMAL), "LOCAL_ALBUMS");
        break;

      case FragmentIdHelper.FACEBOOK_ALBUMS:
        transaction.replace(R.id.item_container, AlbumsFragment.newInstance(Photo.PHOTO_FACEBOOK));
        break;

      case FragmentIdHelper.INSTAGRAM_ALBUMS:
        transaction.replace(R.id.item_container, AlbumsFragment.newInstance(Photo.PHOTO_INSTAGRAM));
        break;

      case FragmentIdHelper.DROPBOX_ALBUMS:
        transaction.replace(R.id.item_container, AlbumsFragment.newInstance(Photo.PHOTO_DROPBOX));
        break;
    }

    transaction.commit();
  }

  /**
   * Adds Photo Grid Fragment to the UI
   * @param albumItemClick - event bus event containing selected Album object as well as the listener that will be called, when photo count changes
   */
  public void showAlbum(final MiscBus.AlbumItemClick albumItemClick) {
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    // add keeps the album list beneath the grid, and addToBackStack lets the back key pop the grid
    // and reveal the list again.
    transaction.add(R.id.item_container, PhotoGridFragment.newInstance(albumItemClick), "PHOTO_GRID");
    transaction.addToBackStack(null);
    transaction.commit();
  }

  public void replaceAlbumInstagram (final MiscBus.InstagramLoadedFragment event) {
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    // The event's album and listener are rewrapped as an AlbumItemClick, the type
    // PhotoGridFragment.newInstance takes. Because this is a replace with no back-stack entry,
    // back won't return to the container's previous content.
    transaction.replace(R.id.item_container, PhotoGridFragment.newInstance(new MiscBus.AlbumItemClick (event.album, event.photoCountChangeListener)), "PHOTO_GRID");
    transaction.commit();
  }

  public void replaceAlbumDropbox (final MiscBus.DropboxLoadedFragment event) {
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.item_container, PhotoGridFragment.newInstance(new MiscBus.AlbumItemClick (event.album, event.photoCountChangeListener)), "PHOTO_GRID");
    transaction.commit();
  }
}
