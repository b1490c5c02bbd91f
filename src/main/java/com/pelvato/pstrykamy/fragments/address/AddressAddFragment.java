/*
 * Address form for creating a new address. On top of the shared setup it fills the country field
 * from AddressAddViewModel. The add button builds an OrderAddress from the fields and hands it,
 * with currentUser, to ParseUploadHelper.saveAddress. Nothing is saved unless isDataValid passes.
 */
package com.pelvato.pstrykamy.fragments.address;

import android.widget.TextView;

import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.OrderAddress;
import com.pelvato.pstrykamy.utils.parseutils.ParseUploadHelper;
import com.pelvato.pstrykamy.viewmodels.AddressAddViewModel;

public class AddressAddFragment extends AddressFragment{

    @Override
    protected void onFragmentReady() {
        super.onFragmentReady();
        AddressAddViewModel addressAddViewModel = new AddressAddViewModel(getActivity());
        countryEditText.setText(addressAddViewModel.getCountryEditText());
    }

    @Override
    protected String getHeaderText() {
        return getString(R.string.new_address_header);
    }

    @OnClick(R.id.add_address_button)
    public void addAddress(TextView button) {
        // isDataValid also trims trailing whitespace from the name, surname, street and city
        // fields, so the values read below are the trimmed ones.
        if(isDataValid()) {
            // The button is disabled before the save so that a repeated tap cannot build a second
            // address.
            button.setEnabled(false);
            final OrderAddress orderAddress = new OrderAddress();
            // The full name joins first and last name with one space, so "Ab" and "Cd" give "Ab
            // Cd"; AddressEditFragment later splits it again at the first space.
            orderAddress.setName(nameEditText.getText().toString() + " " + surnameEditText.getText().toString());
            orderAddress.setFirstName(nameEditText.getText().toString());
            orderAddress.setLastName(surnameEditText.getText().toString());
            orderAddress.setStreet(streetEditText.getText().toString());
            orderAddress.setState(stateEditText.getText().toString());
            orderAddress.setHouseNumber(houseNumberEdit.getText().toString());
            orderAddress.setFlatNumber(flatNumberEdit.getText().toString());
            // Spaces are stripped from the postcode, so "00 950" is stored as "00950".
            orderAddress.setPostCode(zipCodeEditText.getText().toString().replace(" ", ""));
            orderAddress.setCity(cityEditText.getText().toString());
            orderAddress.setCompany(companyEditText.getText().toString());
            orderAddress.setCountry(countryEditText.getText().toString());
            orderAddress.setPhone(phoneEdit.getText().toString());
            orderAddress.setDeletedByUser(false);

            ParseUploadHelper parseUploadHelper = new ParseUploadHelper();
            parseUploadHelper.saveAddress(currentUser, orderAddress);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_address_add;
    }
}
