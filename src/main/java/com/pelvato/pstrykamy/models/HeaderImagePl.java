/*
 * Wrapper over the Parse class "HeaderImage", mirroring HeaderImageEn field by field under a
 * different Parse class name.
 */
package com.pelvato.pstrykamy.models;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

@ParseClassName("HeaderImage")
public class HeaderImagePl extends ParseObject {

    public String getId() {
        return getObjectId();
    }

    public String getImageUrl() {
        ParseFile image = getParseFile("headerImage");
        return image.getUrl();
    }

    public String getText() {
        return getString("text");
    }

    public int getActionType() {
        // The cast assumes "actionType" holds an Integer.
        return (Integer) getNumber("actionType");
    }

    public String getActionUrl() {
        return getString("actionUrl");
    }

    public void setText(String text) {
        put("text", text);
    }
}
