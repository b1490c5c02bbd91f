/*
 * Shared base for the address forms. It holds the bound input fields and, once the fragment is
 * ready, sets up the header, the country field and Polish postcode formatting. Tapping the country
 * field opens a country picker, and the field is filled when a CountrySelected event arrives.
 * isDataValid checks the required fields for subclasses before they save, and the subclasses
 * supply the header text. The cart bottom panel is hidden while the form is shown and restored on
 * destroy only when the cart item is current.
 */
package com.pelvato.pstrykamy.fragments.address;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.fragments.MainMenuFragment;
import com.pelvato.pstrykamy.fragments.dialogs.CountryPickerFragment;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.locale.LocaleHelper;
import com.pelvato.pstrykamy.viewmodels.AddressViewModel;

public abstract class AddressFragment extends BaseFragment {

    @BindView(R.id.address_header)
    protected TextView addressHeader;
    @BindView(R.id.address_country)
    protected EditText countryEditText;
    @BindView(R.id.address_name)
    protected EditText nameEditText;
    @BindView(R.id.address_surname)
    protected EditText surnameEditText;
    @BindView(R.id.address_company)
    protected EditText companyEditText;
    @BindView(R.id.address_street)
    protected EditText streetEditText;
    @BindView(R.id.address_house_no)
    protected EditText houseNumberEdit;
    @BindView(R.id.address_flat_no)
    protected EditText flatNumberEdit;
    @BindView(R.id.address_city)
    protected EditText cityEditText;
    @BindView(R.id.address_state)
    protected EditText stateEditText;
    @BindView(R.id.address_zip_code)
    protected EditText zipCodeEditText;
    @BindView(R.id.address_phone)
    protected EditText phoneEdit;

    @Override
    protected void onFragmentReady() {
        addressHeader.setText(getHeaderText());
        // The cart bottom panel belongs to the activity layout, so it is hidden here and shown
        // again in onDestroy.
        getActivity().findViewById(R.id.cart_bottom_panel).setVisibility(View.GONE);
        AddressViewModel viewModel = new AddressViewModel(getActivity());
        // AddressViewModel decides whether the country field is enabled; a disabled field does not
        // fire its click listener, so the picker cannot open from it.
        countryEditText.setEnabled(viewModel.isCountryEditTextEnabled());
        // The postcode text watcher is attached only when LocaleHelper reports Poland, so in other
        // locales the postcode stays as typed.
        if (LocaleHelper.isInPoland()) {
            zipCodeEditText.addTextChangedListener(viewModel.getTextWatcher(zipCodeEditText));
        }
    }

    @Override
    public void onDestroy() {
        // The panel comes back only when MainActivity's current item is the cart, so closing the
        // form elsewhere leaves it hidden; the cast requires the host to be MainActivity.
        if (((MainActivity) getActivity()).getCurrentItem() == MainMenuFragment.CART_ITEM) {
            getActivity().findViewById(R.id.cart_bottom_panel).setVisibility(View.VISIBLE);
        }
        super.onDestroy();
    }


    /**
     * Event-bus handler for the CountrySelected event from the picker; it runs only while this
     * fragment is registered on the bus.
     */
    public void onEvent(MiscBus.CountrySelected e) {
        countryEditText.setText(e.getSupportedCountry().getName());
    }

    protected abstract String getHeaderText();

    @OnClick(R.id.address_country)
    public void chooseCountry() {
        CountryPickerFragment countryPickerFragment = new CountryPickerFragment();
        countryPickerFragment.show(getActivity().getSupportFragmentManager(), CountryPickerFragment.TAG);
    }

    protected boolean isDataValid() {
        // Trailing whitespace is trimmed and written back into the name, surname, street and city
        // fields, so callers read the trimmed text; the other fields keep theirs.
        nameEditText.setText(nameEditText.getText().toString().replaceAll("\\s+$", ""));
        surnameEditText.setText(surnameEditText.getText().toString().replaceAll("\\s+$", ""));
        streetEditText.setText(streetEditText.getText().toString().replaceAll("\\s+$", ""));
        cityEditText.setText(cityEditText.getText().toString().replaceAll("\\s+$", ""));
        boolean valid = true;
        // The message starts with the form error text, then gathers the label of each empty
        // required field, each followed by ", ".
        String validationMessage = getString(R.string.new_address_form_error) + " ";
        if (nameEditText.getText().toString().isEmpty()) {
            valid = false;
            validationMessage = validationMessage + getString(R.string.new_address_form_name) + ", ";
        }

        if (surnameEditText.getText().toString().isEmpty()) {
            valid = false;
            validationMessage = validationMessage + getString(R.string.new_address_form_surname) + ", ";
        }

        if (streetEditText.getText().toString().isEmpty()) {
            valid = false;
            validationMessage = validationMessage + getString(R.string.new_address_form_street_number) + ", ";
        }

        if (zipCodeEditText.getText().toString().isEmpty()) {
            valid = false;
            validationMessage = validationMessage + getString(R.string.new_address_form_postcode) + ", ";
        }


        if (cityEditText.getText().toString().isEmpty()) {
            valid = false;
            validationMessage = validationMessage + getString(R.string.new_address_form_city) + ", ";
        }

        if (houseNumberEdit.getText().toString().isEmpty()) {
            valid = false;
            validationMessage = validationMessage + getString(R.string.cart_address_house_number_hint) + ", ";
        }

        if (phoneEdit.getText().toString().isEmpty()) {
            valid = false;
            validationMessage = validationMessage + getString(R.string.cart_phone_hint) + ", ";
        }

        if (!valid) {
            // With two empty fields labelled L1 and L2, the message ends "L1, L2, "; asterisks in
            // the labels are removed first, then the last two characters are cut so the message
            // ends "L1, L2".
            validationMessage = validationMessage.replace("*", "");
            validationMessage = validationMessage.substring(0, validationMessage.length() - 2);
            Toast toast = Toast.makeText(getActivity(), validationMessage, Toast.LENGTH_LONG);
            // The toast is placed at the top centre of the screen.
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        }
        return valid;
    }
}
