/*
 * Gson binding for one child record of a product: an id, a parent id, a color string and a nested
 * Photos tree, filled only by deserialization because the class has getters but no setters.
 */
package com.pelvato.pstrykamy.models.cupsellmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Child {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("parent_id")
    @Expose
    private String parentId;

    @SerializedName("color")
    @Expose
    private String color;

    /**
     * The JSON key is "fotos", so renaming the annotation leaves this field null.
     */
    @SerializedName("fotos")
    @Expose
    private Photos photos;

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getColor() {
        return color;
    }

    public Photos getPhotos() {
        return photos;
    }
}
