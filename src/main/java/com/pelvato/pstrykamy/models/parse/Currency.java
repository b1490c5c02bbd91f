package com.pelvato.pstrykamy.models.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Currency class represents a Currency from Parse.com.
 * <p/>
 * Do not change anything in this class. Proper column names are set via their getters and setters.
 */
@ParseClassName("Currency")
public class Currency extends ParseObject {

    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getCode() {
        return getString("code");
    }

    public void setCode(String code) {
        put("code", code);
    }

    public String getSymbol() {
        return getString("symbol");
    }

    public void setSymbol(String symbol) {
        put("symbol", symbol);
    }

    /**
     * lowerUnitSymbol is a column separate from symbol. Each is null when unset.
     */
    public String getLowerUnitSymbol() {
        return getString("lowerUnitSymbol");
    }

    public void setLowerUnitSymbol(String lowerUnitSymbol) {
        put("lowerUnitSymbol", lowerUnitSymbol);
    }

    /**
     * The cast assumes the pointer holds a CountryGroup. Its fields may need fetching before they
     * can be read.
     */
    public CountryGroup getCountryGroup() {
        return (CountryGroup) getParseObject("countryGroup");
    }

    public void setCountryGroup(CountryGroup countryGroup) {
        put("countryGroup", countryGroup);
    }
}
