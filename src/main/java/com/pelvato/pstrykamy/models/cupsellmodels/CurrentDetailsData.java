/*
 * Gson binding for the data block of a details reply: a date-time string and an Integer timestamp.
 */
package com.pelvato.pstrykamy.models.cupsellmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentDetailsData {
    @SerializedName("current_date_and_time")
    @Expose
    public String currentDateAndTime;

    @SerializedName("current_timestamp")
    @Expose
    public Integer currentTimestamp;
}
