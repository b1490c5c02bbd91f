/*
 * Gson binding for a details reply that holds a success message, a data block, an error value and
 * a time, each null when its key is missing.
 */
package com.pelvato.pstrykamy.models.cupsellmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Details {
    @SerializedName("success")
    @Expose
    private Success success;

    @SerializedName("data")
    @Expose
    private CurrentDetailsData currentDetailsData;

    /**
     * Error is typed Object, so its JSON shape is unknown here and callers must check the runtime
     * type.
     */
    @SerializedName("error")
    @Expose
    private Object error;

    @SerializedName("time")
    @Expose
    private Integer time;

    public Integer getTime() {
        return time;
    }

    public CurrentDetailsData getCurrentDetailsData() {
        return currentDetailsData;
    }

    public Success getSuccess() {
        return success;
    }

    public Object getError() {
        return error;
    }
}
