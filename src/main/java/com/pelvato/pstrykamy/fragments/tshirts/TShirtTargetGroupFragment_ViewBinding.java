/*
 * Gives the three target group items of TShirtTargetGroupFragment debouncing listeners that call
 * its click handlers. Each clicked view is kept here so unbind can detach its listener. No view is
 * stored on the fragment itself.
 */
package com.pelvato.pstrykamy.fragments.tshirts;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class TShirtTargetGroupFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which marks these bindings as released.
   */
  private TShirtTargetGroupFragment target;

  private View myselfView;

  private View familyView;

  private View friendsView;

  @UiThread
  public TShirtTargetGroupFragment_ViewBinding(TShirtTargetGroupFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source; the quoted text names the handler in
    // that error.
    view = Utils.findRequiredView(source, R.id.t_shirt_target_group_myself_rl, "method 'onItemSelfClick'");
    myselfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemSelfClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.t_shirt_target_group_family_rl, "method 'onItemFamilyClick'");
    familyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemFamilyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.t_shirt_target_group_friends_rl, "method 'onItemFriendsClick'");
    friendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemFriendsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TShirtTargetGroupFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listeners stops later taps from calling into the fragment once its view is
    // gone.
    myselfView.setOnClickListener(null);
    myselfView = null;
    familyView.setOnClickListener(null);
    familyView = null;
    friendsView.setOnClickListener(null);
    friendsView = null;
  }
}
