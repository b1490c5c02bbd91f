/*
 * Parse record of a supported country, with a code and a name read and written through the Parse
 * field map.
 */
package com.pelvato.pstrykamy.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("SupportedCountry")
public class SupportedCountry extends ParseObject {

    public String getCode(){
        return getString("code");
    }

    public void setCode(String code){
        put("code", code);
    }

    public String getName(){
        return getString("name");
    }

    public void setName(String name){
        put("name", name);
    }
}
