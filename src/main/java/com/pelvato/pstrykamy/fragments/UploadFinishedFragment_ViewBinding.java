/*
 * Connects two clickable views in the upload-finished layout to the navigation handlers of
 * UploadFinishedFragment, and detaches them again on unbind. The constructor looks up each
 * required view in source, keeps it in a field and installs a debouncing click listener. unbind
 * clears the target, removes both listeners, and may run only once per binding.
 */
package com.pelvato.pstrykamy.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class UploadFinishedFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that the bindings were already cleared.
   */
  private UploadFinishedFragment target;

  /**
   * Kept only so that unbind can detach the listener installed in the constructor.
   */
  private View view2131296412;

  private View view2131296413;

  @UiThread
  public UploadFinishedFragment_ViewBinding(final UploadFinishedFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the layout lacks the view; the quoted
    // text names the handler in that error.
    view = Utils.findRequiredView(source, R.id.upload_finished_view_orders, "method 'onGoToOrdersClick'");
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToOrdersClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_finished_go_to_product_selection, "method 'onGoToProductSelectionClick'");
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToProductSelectionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call fails here rather than reaching the view fields below, which the first call
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
  }
}
