package com.pelvato.pstrykamy.models.cupsellmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson binding holding the message of a success reply as a public field.
 */
public class Success {
    @SerializedName("message")
    @Expose
    public String message;
}
