/*
 * Parse record holding a version code, with getId exposing the Parse object id.
 */
package com.pelvato.pstrykamy.models;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("SupportedVersion")
public class SupportedVersion extends ParseObject {

    public SupportedVersion(){
        super();
    }

    public String getId(){
        return getObjectId();
    }

    /**
     * The cast needs versionCode to be present and stored as an Integer; otherwise it throws.
     */
    public int getVersion(){
        return (Integer) getNumber("versionCode");
    }
}
