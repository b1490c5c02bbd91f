/*
 * Connects AlbumsFragment to its inflated layout. It assigns ten view fields on the fragment by id
 * and attaches debouncing click listeners to the permission button and the three login buttons,
 * each calling the fragment's matching handler. The four button views are kept here only so that
 * unbind can remove their listeners. unbind may run just once, and it nulls the fragment's view
 * fields so that the fragment holds no views after its layout is gone.
 */
package com.pelvato.pstrykamy.fragments.photo;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class AlbumsFragment_ViewBinding implements Unbinder {
  private AlbumsFragment target;

  private View permissionButtonView;

  private View facebookLoginButtonView;

  private View instagramLoginButtonView;

  private View dropboxLoginButtonView;

  @UiThread
  public AlbumsFragment_ViewBinding(final AlbumsFragment target, View source) {
    this.target = target;

    View view;
    // The fragment's fields are written directly here, so they cannot be private. findRequiredView
    // throws, naming the field, if an id is absent from the layout.
    target.permissionLayout = Utils.findRequiredView(source, R.id.permission_layout, "field 'permissionLayout'");
    target.facebookLoginLayout = Utils.findRequiredView(source, R.id.login_layout_facebook, "field 'facebookLoginLayout'");
    target.instagramLoginLayout = Utils.findRequiredView(source, R.id.login_layout_instagram, "field 'instagramLoginLayout'");
    target.dropboxLoginLayout = Utils.findRequiredView(source, R.id.login_layout_dropbox, "field 'dropboxLoginLayout'");
    target.noPhotosView = Utils.findRequiredView(source, R.id.no_photos_album, "field 'noPhotosView'");
    // findRequiredViewAsType also checks the view's class, so binding fails with the field's name
    // if the layout holds a different widget type.
    target.noPhotoMain = Utils.findRequiredViewAsType(source, R.id.no_photo_main_text, "field 'noPhotoMain'", TextView.class);
    target.noPhotoMinor = Utils.findRequiredViewAsType(source, R.id.no_photo_minor_text, "field 'noPhotoMinor'", TextView.class);
    target.permissionText = Utils.findRequiredViewAsType(source, R.id.permission_text, "field 'permissionText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.album_grid_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.albumGrid = Utils.findRequiredViewAsType(source, R.id.album_grid, "field 'albumGrid'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.permission_button, "method 'givePermission'");
    permissionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.givePermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_login_button, "method 'logInWithFacebook'");
    facebookLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logInWithFacebook();
      }
    });
    // The Instagram button is wired like the others, although its handler has an empty body.
    view = Utils.findRequiredView(source, R.id.instagram_login_button, "method 'logInWithInstagram'");
    instagramLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logInWithInstagram();
      }
    });
    view = Utils.findRequiredView(source, R.id.dropbox_login_button, "method 'logInWithDropbox'");
    dropboxLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logInWithDropbox();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the fragment can still be reached below
    // while any later call throws.
    AlbumsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the view fields lets the old layout be released while the fragment instance itself
    // lives on.
    target.permissionLayout = null;
    target.facebookLoginLayout = null;
    target.instagramLoginLayout = null;
    target.dropboxLoginLayout = null;
    target.noPhotosView = null;
    target.noPhotoMain = null;
    target.noPhotoMinor = null;
    target.permissionText = null;
    target.progressBar = null;
    target.albumGrid = null;

    // Each listener references the fragment, so it is removed before the stored view is dropped.
    permissionButtonView.setOnClickListener(null);
    permissionButtonView = null;
    facebookLoginButtonView.setOnClickListener(null);
    facebookLoginButtonView = null;
    instagramLoginButtonView.setOnClickListener(null);
    instagramLoginButtonView = null;
    dropboxLoginButtonView.setOnClickListener(null);
    dropboxLoginButtonView = null;
  }
}
