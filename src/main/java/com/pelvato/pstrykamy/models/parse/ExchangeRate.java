package com.pelvato.pstrykamy.models.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * ExchangeRate class represents a ExchangeRate from Parse.com.
 * <p/>
 * Do not change anything in this class. Proper column names are set via their getters and setters.
 */
@ParseClassName("ExchangeRate")
public class ExchangeRate extends ParseObject {
    /**
     * There is no setter here. An unset rate reads as 0.0.
     */
    public double getRate() {
        return getDouble("rate");
    }
}
