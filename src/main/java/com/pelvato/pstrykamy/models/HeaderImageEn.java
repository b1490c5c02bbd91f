/*
 * Read-mostly wrapper over the Parse class "HeaderImageEN", exposing image URL, text and action
 * fields; only the text can be written.
 */
package com.pelvato.pstrykamy.models;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

@ParseClassName("HeaderImageEN")
public class HeaderImageEn extends ParseObject {

    public String getId() {
        return getObjectId();
    }

    public String getImageUrl() {
        ParseFile image = getParseFile("headerImage");
        // Throws NullPointerException when the record has no "headerImage" file.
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
