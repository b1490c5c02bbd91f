package com.pelvato.pstrykamy.models.cupsellmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson binding for image variants of one photo: each JSON key maps to a string field and a missing
 * key leaves that field null.
 */
public class PhotoStorage {
    @SerializedName("thumb")
    @Expose
    private String thumb;

    /**
     * Keys "180" and "300" fill lowQuality and mediumQuality, and "universal" fills highQuality.
     */
    @SerializedName("180")
    @Expose
    private String lowQuality;

    @SerializedName("300")
    @Expose
    private String mediumQuality;

    @SerializedName("universal")
    @Expose
    private String highQuality;

    public String getThumb() {
        return thumb;
    }

    public String getHighQuality() {
        return highQuality;
    }

    public String getMediumQuality() {
        return mediumQuality;
    }

    public String getLowQuality() {
        return lowQuality;
    }
}
