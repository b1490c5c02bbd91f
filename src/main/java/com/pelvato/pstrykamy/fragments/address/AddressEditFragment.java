/*
 * Address form for editing or deleting the current address of currentUser. onFragmentReady copies
 * that address into the fields. Save validates, writes the fields back into the same object, sends
 * it through updateAddressOnParse, closes the form and posts AddressesReadyEvent. Delete marks the
 * address as deleted by the user instead of removing it. Each of the three buttons closes the form
 * by popping the parent fragment's child back stack, except save when validation fails.
 */
package com.pelvato.pstrykamy.fragments.address;

import butterknife.OnClick;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;

import de.greenrobot.event.EventBus;

public class AddressEditFragment extends AddressFragment {

    @Override
    protected void onFragmentReady() {
        super.onFragmentReady();
        initView();
    }

    @Override
    protected String getHeaderText() {
        return getString(R.string.edit_address_header);
    }

    /**
     * The stored full name is split at its first space, so "Ab Cd Ef" gives first name "Ab" and
     * surname "Cd Ef"; this matches how the form joins the two on save.
     */
    private void initView(){
        String name = currentUser.getCurrentAddress().getName();
        nameEditText.setText(name.substring(0, name.indexOf(" ")));
        surnameEditText.setText(name.substring(name.indexOf(" ") + 1));
        cityEditText.setText(
                currentUser.getCurrentAddress().getCity()
        );
        companyEditText.setText(currentUser.getCurrentAddress().getCompany());
        stateEditText.setText(currentUser.getCurrentAddress().getState());
        zipCodeEditText.setText(currentUser.getCurrentAddress().getPostCode());
        streetEditText.setText(
                currentUser.getCurrentAddress().getStreet()
        );
        countryEditText.setText(currentUser.getCurrentAddress().getCountry());
        houseNumberEdit.setText(currentUser.getCurrentAddress().getHouseNumber());
        flatNumberEdit.setText(currentUser.getCurrentAddress().getFlatNumber());
        phoneEdit.setText(currentUser.getCurrentAddress().getPhone());
    }

    /**
     * Changes the current address in place before sending it, so the object in memory and the one
     * sent hold the same values.
     */
    private void updateData(){
        currentUser.getCurrentAddress().setName(nameEditText.getText().toString() + " " + surnameEditText.getText().toString());
        currentUser.getCurrentAddress().setFirstName(nameEditText.getText().toString());
        currentUser.getCurrentAddress().setLastName(surnameEditText.getText().toString());
        currentUser.getCurrentAddress().setStreet(streetEditText.getText().toString());
        currentUser.getCurrentAddress().setState(stateEditText.getText().toString());
        // Spaces are removed from the postcode, the same way as when adding an address.
        currentUser.getCurrentAddress().setPostCode(zipCodeEditText.getText().toString().replace(" ",""));
        currentUser.getCurrentAddress().setCity(cityEditText.getText().toString());
        currentUser.getCurrentAddress().setCompany(companyEditText.getText().toString());
        currentUser.getCurrentAddress().setCountry(countryEditText.getText().toString());
        currentUser.getCurrentAddress().setHouseNumber(houseNumberEdit.getText().toString());
        currentUser.getCurrentAddress().setFlatNumber(flatNumberEdit.getText().toString());
        currentUser.getCurrentAddress().setPhone(phoneEdit.getText().toString());
        currentUser.updateAddressOnParse(currentUser.getCurrentAddress());
    }


    @OnClick(R.id.save_address_button)
    public void updateAddress() {

        if(isDataValid()){
            updateData();
            // The form closes before the event is posted, and this event carries no address,
            // unlike the one posted on delete.
            getParentFragment().getChildFragmentManager().popBackStack();
            EventBus.getDefault().post(new UserBus.AddressesReadyEvent());
        }
    }

    @OnClick(R.id.cancel_address_button)
    public void goBack() {
        getParentFragment().getChildFragmentManager().popBackStack();
    }

    @OnClick(R.id.delete_address_button)
    public void removeAddress() {
        // Deletion is only a flag on the address, saved through the same update call as an edit,
        // and no validation runs first.
        currentUser.getCurrentAddress().setDeletedByUser(true);
        currentUser.updateAddressOnParse(currentUser.getCurrentAddress());
        getParentFragment().getChildFragmentManager().popBackStack();
        EventBus.getDefault().post(new UserBus.AddressesReadyEvent(currentUser.getCurrentAddress()));
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_address_edit;
    }
}
