/*
 * Plain value object for one header banner: image URL, caption text, an int action type and the
 * URL that action uses. Only the text can change after construction.
 */
package com.pelvato.pstrykamy.models;

/**
 * This class is just for holding header image data.
 */
public class HeaderImage {

    private String headerImage;
    private String text;
    private int actionType;
    private String actionUrl;

    public HeaderImage(String headerImage, String text, int actionType, String actionUrl) {
        this.headerImage = headerImage;
        this.text = text;
        this.actionType = actionType;
        this.actionUrl = actionUrl;
    }

    public int getActionType() {
        return actionType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * The image URL is stored in the field named headerImage.
     */
    public String getImageUrl() {
        return headerImage;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
