/*
 * Connects PhotoCropFragment to its layout: the constructor looks up the crop view and the three
 * buttons in the source view, stores the crop view in the fragment's field and sends each button's
 * clicks to the matching fragment method. The button views are kept in fields so unbind can detach
 * their listeners. Construction and unbind are marked for the UI thread, and unbind may run only
 * once.
 */
package com.pelvato.pstrykamy.fragments.photo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.views.CropImageView;

public class PhotoCropFragment_ViewBinding implements Unbinder {
  private PhotoCropFragment target;

  private View view7f0901d3;

  private View view7f0901d0;

  private View view7f0901d4;

  @UiThread
  public PhotoCropFragment_ViewBinding(final PhotoCropFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a CropImageView, so
    // layout mismatches surface at bind time.
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.photo_crop_image, "field 'cropImageView'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.photo_crop_rotate_button, "method 'onRotateButtonClick'");
    view7f0901d3 = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRotateButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_crop_cancel_button, "method 'onCancelButtonClick'");
    view7f0901d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_crop_save_button, "method 'onSaveButtonClick'");
    view7f0901d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoCropFragment target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropImageView = null;

    // Listeners are removed so the views stop holding the fragment through the anonymous listener
    // classes.
    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
    view7f0901d0.setOnClickListener(null);
    view7f0901d0 = null;
    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
  }
}
