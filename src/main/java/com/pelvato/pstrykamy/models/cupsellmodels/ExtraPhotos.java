package com.pelvato.pstrykamy.models.cupsellmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson binding for three extra image values read from the JSON keys "size_table", "size_view" and
 * "real", each kept as a String and null when its key is missing.
 */
public class ExtraPhotos {
    @SerializedName("size_table")
    @Expose
    private String sizeTable;

    @SerializedName("size_view")
    @Expose
    private String sizeView;

    @SerializedName("real")
    @Expose
    private String real;

    public String getSizeTable() {
        return sizeTable;
    }

    public String getSizeView() {
        return sizeView;
    }

    public String getReal() {
        return real;
    }
}
