/*
 * Binds MainActivity's two view fields by id, searching the given view or, by default, the
 * window's decor view. Each lookup fails if the view is missing or of another type, and unbind
 * sets both fields back to null.
 */
package com.pelvato.pstrykamy.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.views.PaddedPagerContainer;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.previewPagerContainer = Utils.findRequiredViewAsType(source, R.id.photo_preview_pager_container, "field 'previewPagerContainer'", PaddedPagerContainer.class);
    target.promoWebView = Utils.findRequiredViewAsType(source, R.id.promo_web_view, "field 'promoWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewPagerContainer = null;
    target.promoWebView = null;
  }
}
