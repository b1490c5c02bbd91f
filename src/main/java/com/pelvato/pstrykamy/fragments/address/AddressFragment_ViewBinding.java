/*
 * Looks up every input of the address form in source, assigns each to the matching AddressFragment
 * field, and makes the country field open the country picker on click. unbind nulls all those
 * fields and removes the listener. AddressAddFragment_ViewBinding and
 * AddressEditFragment_ViewBinding extend this class and call its unbind last from their own.
 */
package com.pelvato.pstrykamy.fragments.address;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvato.pstrykamy.R;

public class AddressFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is why a second unbind is rejected.
   */
  private AddressFragment target;

  /**
   * The country field, kept so that unbind can detach its click listener.
   */
  private View view2131296294;

  @UiThread
  public AddressFragment_ViewBinding(final AddressFragment target, View source) {
    this.target = target;

    View view;
    target.addressHeader = Utils.findRequiredViewAsType(source, R.id.address_header, "field 'addressHeader'", TextView.class);
    // One lookup serves both as countryEditText and as the source of chooseCountry clicks, so the
    // two always refer to the same view.
    view = Utils.findRequiredView(source, R.id.address_country, "field 'countryEditText' and method 'chooseCountry'");
    target.countryEditText = Utils.castView(view, R.id.address_country, "field 'countryEditText'", EditText.class);
    view2131296294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCountry();
      }
    });
    // Each lookup throws if its view is missing or of another type, so every layout used with
    // AddressFragment must contain all twelve views.
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'nameEditText'", EditText.class);
    target.surnameEditText = Utils.findRequiredViewAsType(source, R.id.address_surname, "field 'surnameEditText'", EditText.class);
    target.companyEditText = Utils.findRequiredViewAsType(source, R.id.address_company, "field 'companyEditText'", EditText.class);
    target.streetEditText = Utils.findRequiredViewAsType(source, R.id.address_street, "field 'streetEditText'", EditText.class);
    target.houseNumberEdit = Utils.findRequiredViewAsType(source, R.id.address_house_no, "field 'houseNumberEdit'", EditText.class);
    target.flatNumberEdit = Utils.findRequiredViewAsType(source, R.id.address_flat_no, "field 'flatNumberEdit'", EditText.class);
    target.cityEditText = Utils.findRequiredViewAsType(source, R.id.address_city, "field 'cityEditText'", EditText.class);
    target.stateEditText = Utils.findRequiredViewAsType(source, R.id.address_state, "field 'stateEditText'", EditText.class);
    target.zipCodeEditText = Utils.findRequiredViewAsType(source, R.id.address_zip_code, "field 'zipCodeEditText'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'phoneEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the fields be nulled after this.target is cleared.
    AddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressHeader = null;
    target.countryEditText = null;
    target.nameEditText = null;
    target.surnameEditText = null;
    target.companyEditText = null;
    target.streetEditText = null;
    target.houseNumberEdit = null;
    target.flatNumberEdit = null;
    target.cityEditText = null;
    target.stateEditText = null;
    target.zipCodeEditText = null;
    target.phoneEdit = null;

    view2131296294.setOnClickListener(null);
    view2131296294 = null;
  }
}
