package com.pelvato.pstrykamy.models.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Balance class represents a balance from Parse.com.
 * <p/>
 * Do not change anything in this class. Proper column names are set via their getters and setters.
 */
@ParseClassName("Balance")
public class Balance extends ParseObject {

    /**
     * getInt returns 0 when the amount column is unset, so a zero amount looks the same as a
     * missing one.
     */
    public int getAmount() {
        return getInt("amount");
    }

    public void setAmount(int amount) {
        put("amount", amount);
    }

    public String getCurrency() {
        return getString("currency");
    }

    public void setCurrency(String currency) {
        put("currency", currency);
    }
}
