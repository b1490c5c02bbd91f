/*
 * Parse-backed price row for one shirt in one currency, with a regular price and a striked price
 * stored as integers.
 */
package com.pelvato.pstrykamy.models.shirtmodels;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Database model for ShirtPrices.
 */
@ParseClassName("ShirtPrices")
public class ShirtPrices extends ParseObject {

    public ShirtPrices() {
    }

    public String getCurrency() {
        return getString("currency");
    }

    public void setCurrency(String currency) {
        put("currency", currency);
    }

    public int getPrice() {
        return getInt("price");
    }

    public void setPrice(int price) {
        put("price", price);
    }

    /**
     * getInt gives 0 when the column is unset, so a missing striked price reads as 0.
     */
    public int getStrikedPrice() {
        return getInt("strikedPrice");
    }

    public void setStrikedPrice(int strikedPrice) {
        put("strikedPrice", strikedPrice);
    }

    public String getShirtId() {
        // The column is spelled shirtID, and the key string must keep that casing.
        return getString("shirtID");
    }

    public void setShirtId(String shirtId) {
        put("shirtID", shirtId);
    }
}
