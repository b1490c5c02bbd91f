/*
 * Binds the country name TextView of a country row to its holder's field by id, throwing an
 * exception that names the field if the view is missing or of another type. It nulls the field on
 * unbind, and a second unbind throws because the target is already cleared.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class CountriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountriesAdapter.ViewHolder target;

  @UiThread
  public CountriesAdapter$ViewHolder_ViewBinding(CountriesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.countryName = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'countryName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountriesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryName = null;
  }
}
