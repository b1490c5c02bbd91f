/*
 * Assigns the web view and button fields of WebViewFragment from source and makes the button call
 * goBack. unbind nulls those fields, detaches the listener and may be called only once.
 */
package com.pelvato.pstrykamy.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  private View view2131296557;

  @UiThread
  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.profile_web_view, "field 'webView'", WebView.class);
    // A single lookup serves both the button field and its click handler, so the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.got_this_button, "field 'button' and method 'goBack'");
    target.button = Utils.castView(view, R.id.got_this_button, "field 'button'", Button.class);
    // Kept so that unbind can remove the click listener.
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is set to null, which marks the
    // binding as spent.
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.button = null;

    view2131296557.setOnClickListener(null);
    view2131296557 = null;
  }
}
