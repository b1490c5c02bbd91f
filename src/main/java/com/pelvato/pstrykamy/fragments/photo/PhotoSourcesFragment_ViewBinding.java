/*
 * Connects a PhotoSourcesFragment to its inflated layout. The constructor looks up the pager, two
 * tab views and two underline views by id and stores them in the fragment's fields. It also
 * attaches click handlers, so the albums tab calls onHomeIconPress and the dropbox tab calls
 * onCartIconPress. The two tab views are kept here so unbind can remove their listeners and clear
 * every field, after which the binding can't be used again.
 */
package com.pelvato.pstrykamy.fragments.photo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class PhotoSourcesFragment_ViewBinding implements Unbinder {
  private PhotoSourcesFragment target;

  /**
   * Held only so unbind can remove the click listener from the albums tab; the dropbox tab view is
   * kept below for the same reason.
   */
  private View view7f09004b;

  private View view7f09010b;

  @UiThread
  public PhotoSourcesFragment_ViewBinding(final PhotoSourcesFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field when the id is absent from
    // source, so binding stops at the first missing view.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.photo_sources_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.albums_tab, "field 'albumsTab' and method 'onHomeIconPress'");
    target.albumsTab = Utils.castView(view, R.id.albums_tab, "field 'albumsTab'", TextView.class);
    view7f09004b = view;
    // The anonymous listener captures target, which is why unbind must clear it; the debouncing
    // base class ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeIconPress();
      }
    });
    target.albumLine = Utils.findRequiredView(source, R.id.album_line, "field 'albumLine'");
    view = Utils.findRequiredView(source, R.id.dropbox_tab, "field 'dropboxTab' and method 'onCartIconPress'");
    target.dropboxTab = Utils.castView(view, R.id.dropbox_tab, "field 'dropboxTab'", TextView.class);
    view7f09010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCartIconPress();
      }
    });
    target.dropboxLine = Utils.findRequiredView(source, R.id.dropbox_line, "field 'dropboxLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSourcesFragment target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.albumsTab = null;
    target.albumLine = null;
    target.dropboxTab = null;
    target.dropboxLine = null;

    // Clearing the listeners drops the captured target, so the tab views no longer reach the
    // fragment.
    view7f09004b.setOnClickListener(null);
    view7f09004b = null;
    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
  }
}
