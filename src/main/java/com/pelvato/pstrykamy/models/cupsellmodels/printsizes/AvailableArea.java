/*
 * Gson model for a print's available area, giving its size in centimetres and in pixels.
 */
package com.pelvato.pstrykamy.models.cupsellmodels.printsizes;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * AvailableArea class represents the "available_area" section of a print.
 */
public class AvailableArea {

    /**
     * Kept as a raw JsonObject, so its inner keys are not checked when parsing and callers must
     * read them by name.
     */
    @SerializedName("cm_size")
    @Expose
    private JsonObject cmSize;
    @SerializedName("px_size")
    @Expose
    private PxSize pxSize;

    public JsonObject getCmSize() {
        return cmSize;
    }

    public void setCmSize(JsonObject cmSize) {
        this.cmSize = cmSize;
    }

    public PxSize getPxSize() {
        return pxSize;
    }

    public void setPxSize(PxSize pxSize) {
        this.pxSize = pxSize;
    }

}
