/*
 * Binds PhotoEditionActivity's views and click handlers by resource id. The two-argument
 * constructor looks up each required view in the given root, stores it in the activity's fields
 * and sends clicks on the accept button, frame icon, counter minus, counter plus and crop icon to
 * their handler methods. unbind clears those fields and listeners, and it can run only once.
 */
package com.pelvato.pstrykamy.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class PhotoEditionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private PhotoEditionActivity target;

  /**
   * Clickable views kept so that unbind can remove their listeners; the crop icon has no field in
   * the activity, so cropIconView is its only reference here.
   */
  private View acceptButtonView;
  private View frameIconView;
  private View counterMinusView;
  private View counterPlusView;
  private View cropIconView;

  @UiThread
  public PhotoEditionActivity_ViewBinding(PhotoEditionActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoEditionActivity_ViewBinding(final PhotoEditionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // description string names the field in that error.
    target.photoEditionViewPager = Utils.findRequiredViewAsType(source, R.id.photo_edition_view_pager, "field 'photoEditionViewPager'", ViewPager.class);
    target.photoEditionCountIndicator = Utils.findRequiredViewAsType(source, R.id.photo_edition_count_indicator, "field 'photoEditionCountIndicator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.photo_edition_accept_btn, "field 'photoEditionAcceptButton' and method 'onAcceptClick'");
    target.photoEditionAcceptButton = Utils.castView(view, R.id.photo_edition_accept_btn, "field 'photoEditionAcceptButton'", TextView.class);
    acceptButtonView = view;
    // DebouncingOnClickListener ignores a further click that comes before the first one has been
    // handled, so a double tap on accept calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_edition_frame_icon, "field 'photoEditionFrameIcon' and method 'onFrameIconClick'");
    target.photoEditionFrameIcon = Utils.castView(view, R.id.photo_edition_frame_icon, "field 'photoEditionFrameIcon'", ImageView.class);
    frameIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFrameIconClick();
      }
    });
    target.photoEditionCounter = Utils.findRequiredViewAsType(source, R.id.photo_edition_counter, "field 'photoEditionCounter'", LinearLayout.class);
    target.photoEditionCounterQualityIndicator = Utils.findRequiredViewAsType(source, R.id.photo_edition_counter_quality_indicator, "field 'photoEditionCounterQualityIndicator'", TextView.class);
    target.photoEditionCounterCount = Utils.findRequiredViewAsType(source, R.id.photo_edition_counter_count, "field 'photoEditionCounterCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.photo_edition_counter_minus, "field 'photoEditionCounterMinus' and method 'onPhotoEditionCounterMinusClick'");
    target.photoEditionCounterMinus = Utils.castView(view, R.id.photo_edition_counter_minus, "field 'photoEditionCounterMinus'", TextView.class);
    counterMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoEditionCounterMinusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_edition_counter_plus, "field 'photoEditionCounterPlus' and method 'onPhotoEditionCounterPlusClick'");
    target.photoEditionCounterPlus = Utils.castView(view, R.id.photo_edition_counter_plus, "field 'photoEditionCounterPlus'", TextView.class);
    counterPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoEditionCounterPlusClick();
      }
    });
    // The crop icon gets only a click handler; no field is assigned for it.
    view = Utils.findRequiredView(source, R.id.photo_edition_crop_icon, "method 'onCropIconClick'");
    cropIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCropIconClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoEditionActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoEditionViewPager = null;
    target.photoEditionCountIndicator = null;
    target.photoEditionAcceptButton = null;
    target.photoEditionFrameIcon = null;
    target.photoEditionCounter = null;
    target.photoEditionCounterQualityIndicator = null;
    target.photoEditionCounterCount = null;
    target.photoEditionCounterMinus = null;
    target.photoEditionCounterPlus = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    frameIconView.setOnClickListener(null);
    frameIconView = null;
    counterMinusView.setOnClickListener(null);
    counterMinusView = null;
    counterPlusView.setOnClickListener(null);
    counterPlusView = null;
    cropIconView.setOnClickListener(null);
    cropIconView = null;
  }
}
