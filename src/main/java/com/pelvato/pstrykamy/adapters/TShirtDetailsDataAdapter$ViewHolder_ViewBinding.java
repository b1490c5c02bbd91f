/*
 * Connects the three TextView fields of TShirtDetailsDataAdapter.ViewHolder to the views with ids
 * details_value, details_unit and details_property in a row, and nulls them again on unbind. Each
 * lookup throws if its view is absent or is not a TextView.
 */
package com.pelvato.pstrykamy.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class TShirtDetailsDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TShirtDetailsDataAdapter.ViewHolder target;

  @UiThread
  public TShirtDetailsDataAdapter$ViewHolder_ViewBinding(TShirtDetailsDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.detailsValue = Utils.findRequiredViewAsType(source, R.id.details_value, "field 'detailsValue'", TextView.class);
    target.detailsUnit = Utils.findRequiredViewAsType(source, R.id.details_unit, "field 'detailsUnit'", TextView.class);
    target.detailsProperty = Utils.findRequiredViewAsType(source, R.id.details_property, "field 'detailsProperty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TShirtDetailsDataAdapter.ViewHolder target = this.target;
    // Blocks a second unbind, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailsValue = null;
    target.detailsUnit = null;
    target.detailsProperty = null;
  }
}
