/*
 * Parse "PercentageDiscount" record with name, owner user id, a disposable flag, a date limit and
 * the discount value. Each getter and setter maps directly to the same-named key. The value is
 * stored as a String, so callers must convert it before using it as a number; nothing here checks
 * the date limit or the disposable flag.
 */
package com.pelvato.pstrykamy.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;

@ParseClassName("PercentageDiscount")
public class PercentageDiscount extends ParseObject {

    public String getId() {
        return getObjectId();
    }

    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    public boolean getDisposableDiscount() {
        return getBoolean("disposableDiscount");
    }

    public void setDisposableDiscount(boolean disposableDiscount) {
        put("disposableDiscount", disposableDiscount);
    }

    public String getUserId() {
        return getString("userId");
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    public String getValue() {
        return getString("value");
    }

    public void setValue(String value) {
        put("value", value);
    }

    public Date getDateLimit() {
        return getDate("dateLimit");
    }

    public void setDateLimit(Date date) {
        put("dateLimit", date);
    }

}
