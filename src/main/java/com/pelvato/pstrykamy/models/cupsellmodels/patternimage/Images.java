/*
 * Holds the image part of a pattern as read by Gson: two photo strings and a nested Views object,
 * each filled from the JSON key of the same name.
 */
package com.pelvato.pstrykamy.models.cupsellmodels.patternimage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Images class represents the "images" section of a pattern.
 */
public class Images {

    @SerializedName("sizesPhoto")
    @Expose
    private String sizesPhoto;

    @SerializedName("realPhoto")
    @Expose
    private String realPhoto;

    @SerializedName("views")
    @Expose
    private Views views;

    public Views getViews() {
        return views;
    }

    public void setViews(Views views) {
        this.views = views;
    }

    public String getRealPhoto() {
        return realPhoto;
    }

    public void setRealPhoto(String realPhoto) {
        this.realPhoto = realPhoto;
    }

    public String getSizesPhoto() {
        return sizesPhoto;
    }

    public void setSizesPhoto(String sizesPhoto) {
        this.sizesPhoto = sizesPhoto;
    }

}
