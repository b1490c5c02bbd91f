/*
 * Connects TShirtSizeFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it to the field's type and stores it on the fragment. It gives the clickable views
 * debouncing listeners that call the fragment's handler methods. The clickable views are also kept
 * in fields here, so unbind can detach their listeners. unbind clears the fragment's view fields
 * and this object's own references, and a second call throws.
 */
package com.pelvato.pstrykamy.fragments.tshirts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class TShirtSizeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private TShirtSizeFragment target;

  /**
   * Views that received click listeners, kept only so unbind can remove them; the woman and man
   * buttons appear here but have no matching fragment field.
   */
  private View kidsButtonView;

  private View babyButtonView;

  private View sizeSButtonView;

  private View sizeMButtonView;

  private View sizeLButtonView;

  private View sizeXLButtonView;

  private View sizeXXLButtonView;

  private View sizeChosenButtonView;

  private View womanButtonView;

  private View manButtonView;

  @UiThread
  public TShirtSizeFragment_ViewBinding(TShirtSizeFragment target, View source) {
    this.target = target;

    target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", ImageView.class);
    View view;
    // The kids button is both stored as a field and wired to onKidsButtonClick, so one lookup
    // serves both uses, and the cast checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.button_kids, "field 'kidsButton' and method 'onKidsButtonClick'");
    target.kidsButton = Utils.castView(view, R.id.button_kids, "field 'kidsButton'", RelativeLayout.class);
    kidsButtonView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has processed its
    // posted reset, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKidsButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_baby, "field 'babyButton' and method 'onBabyButtonClick'");
    target.babyButton = Utils.castView(view, R.id.button_baby, "field 'babyButton'", RelativeLayout.class);
    babyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBabyButtonClick();
      }
    });
    // The background views are bound with no cast, because the fragment declares these fields as
    // plain View.
    target.womanButtonBackground = Utils.findRequiredView(source, R.id.button_woman_background, "field 'womanButtonBackground'");
    target.manButtonBackground = Utils.findRequiredView(source, R.id.button_man_background, "field 'manButtonBackground'");
    target.kidsButtonBackground = Utils.findRequiredView(source, R.id.button_kids_background, "field 'kidsButtonBackground'");
    target.babyButtonBackground = Utils.findRequiredView(source, R.id.button_baby_background, "field 'babyButtonBackground'");
    target.womanButtonImage = Utils.findRequiredViewAsType(source, R.id.button_woman_image, "field 'womanButtonImage'", ImageView.class);
    target.manButtonImage = Utils.findRequiredViewAsType(source, R.id.button_man_image, "field 'manButtonImage'", ImageView.class);
    target.kidsButtonImage = Utils.findRequiredViewAsType(source, R.id.button_kids_image, "field 'kidsButtonImage'", ImageView.class);
    target.babyButtonImage = Utils.findRequiredViewAsType(source, R.id.button_baby_image, "field 'babyButtonImage'", ImageView.class);
    target.sizesLayout = Utils.findRequiredViewAsType(source, R.id.sizes_layout, "field 'sizesLayout'", LinearLayout.class);
    target.seekBarLayout = Utils.findRequiredViewAsType(source, R.id.seek_bar_layout, "field 'seekBarLayout'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    // All five size labels share onSizeButtonClick. castParam turns the clicked View into the
    // TextView the handler expects, and that object is the one stored in the field, so indexOf
    // finds it.
    view = Utils.findRequiredView(source, R.id.size_s, "field 'sizeSTextView' and method 'onSizeButtonClick'");
    target.sizeSTextView = Utils.castView(view, R.id.size_s, "field 'sizeSTextView'", TextView.class);
    sizeSButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSizeButtonClick(Utils.castParam(p0, "doClick", 0, "onSizeButtonClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.size_m, "field 'sizeMTextView' and method 'onSizeButtonClick'");
    target.sizeMTextView = Utils.castView(view, R.id.size_m, "field 'sizeMTextView'", TextView.class);
    sizeMButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSizeButtonClick(Utils.castParam(p0, "doClick", 0, "onSizeButtonClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.size_l, "field 'sizeLTextView' and method 'onSizeButtonClick'");
    target.sizeLTextView = Utils.castView(view, R.id.size_l, "field 'sizeLTextView'", TextView.class);
    sizeLButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSizeButtonClick(Utils.castParam(p0, "doClick", 0, "onSizeButtonClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.size_xl, "field 'sizeXLTextView' and method 'onSizeButtonClick'");
    target.sizeXLTextView = Utils.castView(view, R.id.size_xl, "field 'sizeXLTextView'", TextView.class);
    sizeXLButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSizeButtonClick(Utils.castParam(p0, "doClick", 0, "onSizeButtonClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.size_xxl, "field 'sizeXXLTextView' and method 'onSizeButtonClick'");
    target.sizeXXLTextView = Utils.castView(view, R.id.size_xxl, "field 'sizeXXLTextView'", TextView.class);
    sizeXXLButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSizeButtonClick(Utils.castParam(p0, "doClick", 0, "onSizeButtonClick", 0, TextView.class));
      }
    });
    target.sizesHeader = Utils.findRequiredViewAsType(source, R.id.sizes_header, "field 'sizesHeader'", TextView.class);
    // The confirm button is bound as a TextView, matching the fragment field that
    // enableSizeChosenButton enables and restyles.
    view = Utils.findRequiredView(source, R.id.size_chosen_button, "field 'sizeChosenButton' and method 'onSizeChosenButtonClick'");
    target.sizeChosenButton = Utils.castView(view, R.id.size_chosen_button, "field 'sizeChosenButton'", TextView.class);
    sizeChosenButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSizeChosenButtonClick();
      }
    });
    // The woman and man buttons only receive listeners; no fragment field holds them.
    view = Utils.findRequiredView(source, R.id.button_woman, "method 'onWomanButtonClick'");
    womanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWomanButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_man, "method 'onManButtonClick'");
    manButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is read into a local before the field is cleared, so the nulling below can
    // still reach it.
    TShirtSizeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment no longer holds its old views and must not touch these fields until
    // it is bound again.
    target.headerImage = null;
    target.kidsButton = null;
    target.babyButton = null;
    target.womanButtonBackground = null;
    target.manButtonBackground = null;
    target.kidsButtonBackground = null;
    target.babyButtonBackground = null;
    target.womanButtonImage = null;
    target.manButtonImage = null;
    target.kidsButtonImage = null;
    target.babyButtonImage = null;
    target.sizesLayout = null;
    target.seekBarLayout = null;
    target.seekBar = null;
    target.sizeSTextView = null;
    target.sizeMTextView = null;
    target.sizeLTextView = null;
    target.sizeXLTextView = null;
    target.sizeXXLTextView = null;
    target.sizesHeader = null;
    target.sizeChosenButton = null;

    // Each listener is removed before its reference is dropped, so taps on views still on screen
    // no longer call into the fragment.
    kidsButtonView.setOnClickListener(null);
    kidsButtonView = null;
    babyButtonView.setOnClickListener(null);
    babyButtonView = null;
    sizeSButtonView.setOnClickListener(null);
    sizeSButtonView = null;
    sizeMButtonView.setOnClickListener(null);
    sizeMButtonView = null;
    sizeLButtonView.setOnClickListener(null);
    sizeLButtonView = null;
    sizeXLButtonView.setOnClickListener(null);
    sizeXLButtonView = null;
    sizeXXLButtonView.setOnClickListener(null);
    sizeXXLButtonView = null;
    sizeChosenButtonView.setOnClickListener(null);
    sizeChosenButtonView = null;
    womanButtonView.setOnClickListener(null);
    womanButtonView = null;
    manButtonView.setOnClickListener(null);
    manButtonView = null;
  }
}
