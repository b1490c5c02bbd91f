/*
 * Abstract base for items in an order, carrying an identifier and a copy multiplier clamped to
 * 0..999. Subclasses supply photos, counts, prices, name, promo flag and a type code.
 * PhotoPrintProduct and ShirtProductModel multiply their totals by copiesModifier.
 */
package com.pelvato.pstrykamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public abstract class Product {

    @SerializedName("identifier")
    public String identifier;

    protected int copiesModifier = 1;

    public Product() {
        // Uses toString(), which by default is the class name plus hash code, as this instance's
        // key into Photo's per-product settings map.
        identifier = this.toString();
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }


    public abstract void setPhotos(ArrayList<Photo> photos);

    public abstract ArrayList<Photo> getPhotos();

    public abstract int getSingleProductItemsCount();

    public abstract int getSingleProductPrice();

    public int getCopiesModifier() {
        return copiesModifier;
    }

    /**
     * Clamps to 0..999, e.g. -1 stores 0 and 1200 stores 999; the inc and dec methods keep the
     * same bounds.
     */
    public void setCopiesModifier(int copiesModifier) {
        if (copiesModifier < 0) {
            this.copiesModifier = 0;
        } else if (copiesModifier > 999) {
            this.copiesModifier = 999;
        } else {
            this.copiesModifier = copiesModifier;
        }
    }

    public void incCopiesModifier() {
        copiesModifier = Math.min(copiesModifier + 1, 999);
    }

    public void decCopiesModifier() {
        copiesModifier = Math.max(copiesModifier - 1, 0);
    }



    public abstract void setPrice(int price);

    public abstract void setPriceStriked(int price);

    public abstract int getTotalItemsCount();

    public abstract int getTotalPrice();

    public abstract int getTotalPriceStriked();

    public abstract String getName();

    public abstract void setName(String name);

    public abstract boolean isPromo();

    public abstract int getType();
}
