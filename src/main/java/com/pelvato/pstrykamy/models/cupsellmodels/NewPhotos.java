package com.pelvato.pstrykamy.models.cupsellmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewPhotos {

    /**
     * The JSON key is the literal "1", so only that entry of the object is read.
     */
    @SerializedName("1")
    @Expose
    private PhotoStorage photoStorage;

    public PhotoStorage getPhotoStorage() {
        return photoStorage;
    }
}
