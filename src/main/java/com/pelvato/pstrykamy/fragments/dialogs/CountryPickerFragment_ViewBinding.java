/*
 * Connects CountryPickerFragment's countriesRecyclerView field to the view with id
 * countries_recycler_view inside the given root view, and unbind clears it again. The target
 * reference also marks the bound state: unbind nulls it before touching the field, so a second
 * unbind throws IllegalStateException.
 */
package com.pelvato.pstrykamy.fragments.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class CountryPickerFragment_ViewBinding implements Unbinder {
  private CountryPickerFragment target;

  @UiThread
  public CountryPickerFragment_ViewBinding(CountryPickerFragment target, View source) {
    this.target = target;

    target.countriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.countries_recycler_view, "field 'countriesRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryPickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countriesRecyclerView = null;
  }
}
