package com.pelvato.pstrykamy.models.cupsellmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson binding for a shop record, filled only by deserialization because the class has getters and
 * no setters. Ids, currency data and flags all stay as Strings, so callers parse or compare text
 * themselves, and one field is untyped.
 */
public class Shop {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("subdomain")
    @Expose
    private String subdomain;

    @SerializedName("currency_name")
    @Expose
    private String currencyName;

    /**
     * Currency value is text; converting it to a number is left to the caller and fails on
     * malformed input.
     */
    @SerializedName("currency_value")
    @Expose
    private String currencyValue;

    @SerializedName("currency_code")
    @Expose
    private String currencyCode;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Flags such as is_private, inform_order and newsletter are raw strings, so callers compare
     * their text rather than test booleans.
     */
    @SerializedName("is_private")
    @Expose
    private String isPrivate;

    @SerializedName("inform_order")
    @Expose
    private String informOrder;

    @SerializedName("newsletter")
    @Expose
    private String newsletter;

    /**
     * Typed Object, so Gson keeps any JSON shape here, null included, and callers must check the
     * type before use.
     */
    @SerializedName("external_domain")
    @Expose
    private Object externalDomain;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getCurrencyValue() {
        return currencyValue;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDescription() {
        return description;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public String getInformOrder() {
        return informOrder;
    }

    public String getNewsletter() {
        return newsletter;
    }

    public Object getExternalDomain() {
        return externalDomain;
    }
}
