/*
 * Binds the plus and minus views and the copies text of a CartAdapter.CounterViewHolder from its
 * view, and clears them on unbind. A second unbind throws IllegalStateException because the target
 * is already gone.
 */
package com.pelvato.pstrykamy.adapters.cart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class CartAdapter$CounterViewHolder_ViewBinding implements Unbinder {
  private CartAdapter.CounterViewHolder target;

  @UiThread
  public CartAdapter$CounterViewHolder_ViewBinding(CartAdapter.CounterViewHolder target,
      View source) {
    this.target = target;

    target.counterPlus = Utils.findRequiredView(source, R.id.counter_plus, "field 'counterPlus'");
    target.counterMinus = Utils.findRequiredView(source, R.id.counter_minus, "field 'counterMinus'");
    // Only the copies view is checked as a TextView; plus and minus stay plain Views.
    target.counterCopies = Utils.findRequiredViewAsType(source, R.id.counter_copies, "field 'counterCopies'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapter.CounterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.counterPlus = null;
    target.counterMinus = null;
    target.counterCopies = null;
  }
}
