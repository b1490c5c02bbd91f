/*
 * Order line stored in the Parse class "OrderPosition". Count, price, type, photo number and the
 * promo flag are read from Parse keys, while photo format, paper type and currency are plain Java
 * fields. Those fields are never written through put, so they live only on this in-memory object
 * and must be set by the caller after fetching.
 */
package com.pelvato.pstrykamy.models;

import com.pelvato.pstrykamy.models.parse.Currency;
import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName(value = "OrderPosition")
public class OrderDetail extends ParseObject {

    private PhotoFormat photoFormat;
    private PhotoPaperType photoPaperType;
    private Currency currency;

    public int getNumberOfPhotos() {
        return getInt("numberOfPhotos");
    }

    public String getId() {
        return getObjectId();
    }

    public int getCount() {
        return getInt("count");
    }

    public int getPrice() {
        return getInt("price");
    }

    public int getType() {
        return getInt("type");
    }

    public boolean isPromo() {
        return getBoolean("isPromo");
    }

    public PhotoFormat getPhotoFormat() {
        return photoFormat;
    }

    public void setPhotoFormat(PhotoFormat photoFormat) {
        this.photoFormat = photoFormat;
    }

    public PhotoPaperType getPhotoPaperType() {
        return photoPaperType;
    }

    public void setPhotoPaperType(PhotoPaperType photoPaperType) {
        this.photoPaperType = photoPaperType;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }
}
