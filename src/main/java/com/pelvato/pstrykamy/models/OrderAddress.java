/*
 * Parse "Address" record with paired getters and setters that map each address part (names,
 * gender, street, house and flat number, city, state, post code, country, company and phone)
 * straight to a same-named Parse key. Each setter only changes the local object; nothing here
 * saves it. Besides plain fields it carries two flags: deletedByUser, which can only be written,
 * and wasUsedInPromo. isValid is the one derived check.
 */
package com.pelvato.pstrykamy.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Address")
public class OrderAddress extends ParseObject {

    public String getId() {
        return getObjectId();
    }

    /**
     * Write-only here; no getter reads "deletedByUser" back.
     */
    public void setDeletedByUser(boolean status) {
        put("deletedByUser", status);
    }

    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getFirstName() {
        return getString("firstName");
    }

    public void setFirstName(String name) {
        put("firstName", name);
    }

    public String getLastName() {
        return getString("lastName");
    }

    public void setLastName(String name) {
        put("lastName", name);
    }

    public String getGender() {
        return getString("gender");
    }

    public void setGender(String gender) {
        put("gender", gender);
    }

    public String getCity() {
        return getString("city");
    }

    public void setCity(String city) {
        put("city", city);
    }

    public String getStreet() {
        return getString("street");
    }

    public void setStreet(String street) {
        put("street", street);
    }

    public String getHouseNumber() {
        return getString("houseNumber");
    }

    public void setHouseNumber(String houseNumber) {
        put("houseNumber", houseNumber);
    }

    public String getFlatNumber() {
        return getString("flatNumber");
    }

    public void setFlatNumber(String flatNumber) {
        put("flatNumber", flatNumber);
    }

    public String getState() {
        return getString("state");
    }

    public void setState(String state) {
        put("state", state);
    }

    public String getPostCode() {
        return getString("postCode");
    }

    public void setPostCode(String postCode) {
        put("postCode", postCode);
    }

    public String getCountry() {
        return getString("country");
    }

    public void setCountry(String country) {
        put("country", country);
    }

    public String getCompany() {
        return getString("company");
    }

    public void setCompany(String company) {
        put("company", company);
    }

    public void setWasUsedInPromo(boolean wasUsedInPromo) {
        put("wasUsedInPromo", wasUsedInPromo);
    }

    public boolean getWasUsedInPromo() {
        return getBoolean("wasUsedInPromo");
    }

    public String getPhone() {
        return getString("phone");
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    /**
     * Requires only a phone and a house number that are both non-null and non-empty; street, city,
     * post code and the other fields are not checked. For example, phone "123" with house number
     * "" gives false, and so does a null phone whatever the house number.
     */
    public boolean isValid() {
        boolean isHouseNumberValid = getHouseNumber() != null && !getHouseNumber().isEmpty();
        return !(getPhone() == null || getPhone().isEmpty()) && isHouseNumberValid;
    }

}
