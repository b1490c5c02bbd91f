/*
 * Parse record of a used promo position, with a MAC address and user id that are read only and a
 * usage date that can be set. The discount is a plain field that is not put into the Parse map, so
 * it is never saved or fetched with the record.
 */
package com.pelvato.pstrykamy.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;

@ParseClassName("UsedPromoPositions")
public class UsedPromoPositions extends ParseObject {
    PercentageDiscount percentageDiscount;

    public String getId() {
        return getObjectId();
    }

    public String getMacAddress() {
        return getString("macAddress");
    }

    public String getUserId() {
        return getString("userId");
    }

    public Date getUsedAt() {
        return getDate("usedAt");
    }

    public void setUsedAt(Date date) {
        put("usedAt", date);
    }

    public PercentageDiscount discount() {
        return percentageDiscount;
    }

    public void setDiscount(PercentageDiscount discount) {
        percentageDiscount = discount;
    }
}
