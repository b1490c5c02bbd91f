/*
 * Parse-backed line of a shirt order holding size, sex, quantity, a color id and an uploaded image
 * file; ShirtOrder links to these rows through its shirtProducts relation.
 */
package com.pelvato.pstrykamy.models.shirtmodels;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

/**
 * Database model for ShirtProduct.
 */
@ParseClassName("ShirtProduct")
public class ShirtProduct extends ParseObject {

    public ShirtProduct() {
    }

    public String getSize() {
        return getString("size");
    }

    public void setSize(String size) {
        put("size", size);
    }

    public String getSex() {
        return getString("sex");
    }

    public void setSex(String sex) {
        put("sex", sex);
    }

    public int getQuantity() {
        // An unset quantity reads as 0.
        return getInt("quantity");
    }

    public void setQuantity(int quantity) {
        put("quantity", quantity);
    }

    public ParseFile getImage() {
        // Returns null when no file has been set.
        return getParseFile("image");
    }

    public void setImage(ParseFile image) {
        put("image", image);
    }

    public String getColorId() {
        // The column key is colorID, with a capital ID.
        return getString("colorID");
    }

    public void setColorId(String colorId) {
        put("colorID", colorId);
    }

}
