package com.pelvato.pstrykamy.models.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * CountryGroup class represents a CountryGroup from Parse.com.
 * <p/>
 * Do not change anything in this class. Proper column names are set via their getters and setters.
 */
@ParseClassName("CountryGroup")
public class CountryGroup extends ParseObject {

    /**
     * The key must match the Parse column name exactly. getString returns null when unset.
     */
    public String getCode() {
        return getString("code");
    }

    public void setCode(String code) {
        put("code", code);
    }

}
