package com.pelvato.pstrykamy.models.cupsellmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson binding for a product's photo sets, holding an old list and a new NewPhotos entry.
 */
public class Photos {
    /**
     * Starts as an empty list, so it stays non-null when the key is absent; no getter reads it.
     */
    @SerializedName("old")
    @Expose
    private List<Object> oldPhotos = new ArrayList<>();

    @SerializedName("new")
    @Expose
    private NewPhotos newPhotos;

    public NewPhotos getNewPhotos() {
        return newPhotos;
    }
}
