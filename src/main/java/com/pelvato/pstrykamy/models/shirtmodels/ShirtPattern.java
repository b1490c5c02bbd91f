/*
 * Plain in-memory shirt pattern, not stored through Parse, that holds an id, a resource id, a
 * price and a striked price.
 */
package com.pelvato.pstrykamy.models.shirtmodels;

/**
 * Model for ShirtPattern.
 */

public class ShirtPattern {

    /**
     * Fixed type codes, two for women and two for men.
     */
    public static final String WOMEN_TYPE_1 = "w1";
    public static final String WOMEN_TYPE_2 = "w2";
    public static final String MEN_TYPE_1 = "m1";
    public static final String MEN_TYPE_2 = "m2";

    /**
     * The numeric fields start at 0 and the id at null until their setters are called.
     */
    private int resourceId;

    private int price;

    private int priceStriked;

    private String id;

    public String getId() {
        return id;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getPrice() {
        return price;
    }

    public int getPriceStriked() {
        return priceStriked;
    }

    public void setPriceStriked(int priceStriked) {
        this.priceStriked = priceStriked;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
