/*
 * Parse record that pairs an address used for a promo, stored as JSON, with a pointer to a _User.
 * setUserPointer builds that pointer from an id without fetching the user.
 */
package com.pelvato.pstrykamy.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import org.json.JSONObject;

@ParseClassName("Promo15Address")
public class Promo15Address extends ParseObject {

    public void setUsedAddress(JSONObject object){
        put("usedAddress", object);
    }

    public JSONObject getUsedAddress(){
        return getJSONObject("usedAddress");
    }

    public void setUserPointer(String id){
        put("user", ParseObject.createWithoutData("_User", id));
    }

    public ParseObject getUserPointer(){
        return getParseObject("user");
    }
}
