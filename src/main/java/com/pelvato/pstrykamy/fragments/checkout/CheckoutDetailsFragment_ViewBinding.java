/*
 * Binds the fragment's three view fields to views from its inflated layout and clears them again.
 * The constructor looks up each view by id as a required view of the given type, and unbind sets
 * the same fields back to null.
 */
package com.pelvato.pstrykamy.fragments.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class CheckoutDetailsFragment_ViewBinding implements Unbinder {
  private CheckoutDetailsFragment target;

  @UiThread
  public CheckoutDetailsFragment_ViewBinding(CheckoutDetailsFragment target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.checkout_details_header, "field 'header'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.checkout_details_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyFill = Utils.findRequiredViewAsType(source, R.id.checkout_details_fill, "field 'emptyFill'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutDetailsFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.recyclerView = null;
    target.emptyFill = null;
  }
}
