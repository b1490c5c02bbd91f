package com.pelvato.pstrykamy.models.cupsellmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson binding for one size entry, read only through getters. Some keys are Strings, some Object
 * and one a Boolean, so each needs its own handling.
 */
public class Size {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Group id and position are Object, so their runtime type depends on the JSON value received.
     */
    @SerializedName("size_group_id")
    @Expose
    private Object sizeGroupId;

    /**
     * Deleted is a String flag while blocked below is a Boolean.
     */
    @SerializedName("deleted")
    @Expose
    private String deleted;

    @SerializedName("position")
    @Expose
    private Object position;

    /**
     * Boxed Boolean, so it is null when the key is absent; unboxing it directly then throws
     * NullPointerException.
     */
    @SerializedName("blocked")
    @Expose
    private Boolean blocked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Object getSizeGroupId() {
        return sizeGroupId;
    }

    public String getDeleted() {
        return deleted;
    }

    public Object getPosition() {
        return position;
    }

    public Boolean getBlocked() {
        return blocked;
    }
}
