/*
 * Holds the texts, price, photo format, id and selection flag for one checkout choice. The two
 * constructors differ only in additionalText, which the shorter one leaves null. primaryText,
 * photoFormat and id have no setters and stay fixed after construction, while the secondary and
 * additional texts, the price and the selection flag can change later.
 */
package com.pelvato.pstrykamy.utils.entities;

import com.pelvato.pstrykamy.models.PhotoFormat;

public class CheckoutCategory {

    private String primaryText;
    private String secondaryText;
    private String additionalText;
    /**
     * Held as a String, so callers do any formatting or parsing; nothing here does arithmetic on
     * it.
     */
    private String price;
    private PhotoFormat photoFormat;
    private int id;
    private boolean isSelected;

    public CheckoutCategory(String primaryText, String secondaryText, String price, PhotoFormat photoFormat, int id, boolean isSelected) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        // Left null here, so readers of getAdditionalText must handle the case with no extra text.
        this.additionalText = null;
        this.price = price;
        this.photoFormat = photoFormat;
        this.id = id;
        this.isSelected = isSelected;
    }

    public CheckoutCategory(String primaryText, String secondaryText, String price,
                            PhotoFormat photoFormat, int id, String additionalText, boolean isSelected) {
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.additionalText = additionalText;
        this.price = price;
        this.photoFormat = photoFormat;
        this.id = id;
        this.isSelected = isSelected;
    }

    public PhotoFormat getPhotoFormat() {
        return photoFormat;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public String getAdditionalText() {
        return additionalText;
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


}
