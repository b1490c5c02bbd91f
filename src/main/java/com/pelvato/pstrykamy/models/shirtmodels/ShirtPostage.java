/*
 * Parse-backed shipping option that also serves as a CheckoutDetail, mapping the interface's name,
 * price and subtitle onto its own columns. Its id and its shipping type both come from the stored
 * object id, so they are unset until the object has been saved or fetched.
 */
package com.pelvato.pstrykamy.models.shirtmodels;

import com.pelvato.pstrykamy.models.CheckoutDetail;
import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Database model for ShirtPostage.
 */
@ParseClassName("ShirtPostage")
public class ShirtPostage extends ParseObject implements CheckoutDetail {

    /**
     * Plain Java fields, not Parse columns, so they are not saved with the object and are lost
     * when it is fetched again.
     */
    private String countryId;
    private String shippingType;

    public ShirtPostage() {
    }

    public String getId() {
        return this.getObjectId();
    }

    public String getCurrency() {
        return getString("currency");
    }

    public void setCurrency(String currency) {
        // Upper-cases the code before storing it; a null argument throws NullPointerException.
        put("currency", currency.toUpperCase());
    }

    public String getPostageName() {
        return getString("postageName");
    }

    public void setPostageName(String postageName) {
        put("postageName", postageName);
    }

    @Override
    public int getPrice() {
        return getInt("price");
    }

    @Override
    public void setPrice(int price) {
        put("price", price);
    }

    @Override
    public String getSubtitle() {
        return getString("subtitle");
    }

    @Override
    public void setSubtitle(String subtitle) {
        put("subtitle", subtitle);
    }

    @Override
    public String getName() {
        return getPostageName();
    }

    @Override
    public void setName(String name) {
        setPostageName(name);
    }

    public String getShippingType() {
        return getObjectId();
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    @Override
    public int getStrikedPrice() {
        // No striked price is stored for postage, so a fixed -1 is returned and the setter ignores
        // its value.
        return -1;
    }

    @Override
    public void setStrikedPrice(int strikedPrice) {
        // Not needed but must be implemented.
    }
}
