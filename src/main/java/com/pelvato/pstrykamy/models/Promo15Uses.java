/*
 * Parse record of a promo use, holding a device ID string and the date of use, both read and
 * written through the Parse field map.
 */
package com.pelvato.pstrykamy.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;

@ParseClassName("Promo15Uses")
public class Promo15Uses extends ParseObject {

    public Promo15Uses() {
        super();
    }

    public String getDeviceID() {
        return getString("DeviceID");
    }

    public void setDeviceID(String deviceId){
        put("DeviceID", deviceId);
    }

    public Date getDateUsed(){
        return getDate("dateUsed");
    }

    public void setDateUsed(Date date){
        put("dateUsed", date);
    }

}
