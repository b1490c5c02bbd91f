/*
 * Holds one picture chosen for an order as a Parse object, with a per-product settings table
 * alongside it. The path, date, web data, type and frame pointer go through put and get, so they
 * are stored with the Parse object. The thumbnail, frame index and price, orientation, quality and
 * Dropbox entry are plain fields kept only in memory. Per-product settings live in a map keyed by
 * Product.getIdentifier(), and each entry is a DataForProduct created by addToProduct. Every
 * per-product getter and setter looks up that entry first, so addToProduct must run for a product
 * before those calls, or the lookup yields null and the call fails.
 */
package com.pelvato.pstrykamy.models;

import com.dropbox.client2.DropboxAPI;
import com.pelvato.pstrykamy.utils.entities.Quality;
import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.HashMap;

import org.json.JSONObject;

@ParseClassName("Photo")
public class Photo extends ParseObject {

    /**
     * Values for the stored type field, as passed to the Photo(int) constructor or to setType.
     */
    public static final int PHOTO_NORMAL = 0;
    public static final int PHOTO_FACEBOOK = 1;
    public static final int PHOTO_INSTAGRAM = 2;
    public static final int PHOTO_DROPBOX = 3;
    private String thumbnail;
    /**
     * Index of the chosen frame; PhotoPrintProduct.removeFrameInAll resets it to -1.
     */
    private int frameArrayId;
    /**
     * Added per copy in PhotoPrintProduct's photo price when this photo has a frame for that
     * product and no discount applies.
     */
    private int framePrice;
    private DropboxAPI.Entry dropboxEntry;
    private boolean vertical;
    /**
     * Per-product settings keyed by product identifier; copy() hands this same map to the new
     * photo, so both photos see the same entries.
     */
    private HashMap<String, DataForProduct> productParametersMap = new HashMap<>();
    private Quality quality;

    public Photo() {
        super();
    }

    public Photo(int type) {
        super();
        setType(type);
    }

    public int getFrameArrayId() {
        return frameArrayId;
    }

    public void setFrameArrayId(int index) {
        this.frameArrayId = index;
    }

    public int getFramePrice() {
        return framePrice;
    }

    public void setFramePrice(int framePrice) {
        this.framePrice = framePrice;
    }

    public String getPath() {
        return getString("path");
    }

    /**
     * Writes the frame pointer on the Parse object itself; the per-product frame flag and pointer
     * are separate and are set through the Product overloads below.
     */
    public void setFrame(ParseObject frame){
        put("frame", frame);
    }

    public ParseObject getFrame(){
        return getParseObject("frame");
    }

    public void setPath(String path) {
        put("path", path);
    }

    public String getDate() {
        return getString("date");
    }

    public void setDate(String date) {
        put("date", date);
    }

    public JSONObject getWebData() {
        return getJSONObject("webData");
    }

    /**
     * A null argument is ignored and leaves any earlier webData in place, so copy() can pass along
     * a missing value without checking it.
     */
    public void setWebData(JSONObject webData) {
        if (webData != null)
            put("webData", webData);
    }

    public int getType() {
        return getInt("type");
    }

    public void setType(int type) {
        put("type", type);
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public int getNumberOfCopies(Product product) {
        return productParametersMap.get(product.getIdentifier()).getNumberOfCopies();
    }

    /**
     * Creates a fresh settings entry for the product and replaces any earlier entry with the same
     * identifier, so calling it again discards crops, copies and options set before.
     */
    public void addToProduct(Product product) {
        DataForProduct dataForProduct = new DataForProduct(product);
        productParametersMap.put(product.getIdentifier(), dataForProduct);
    }

    //region PHOTO CROP STUFF
    public String getCroppedPhotoPath(Product product) {
        DataForProduct dataForProduct = productParametersMap.get(product.getIdentifier());
        return dataForProduct.getCroppedPhotoPath();
    }

    public void setCroppedPhotoPath(Product product, String croppedPhotoPath) {
        DataForProduct dataForProduct = productParametersMap.get(product.getIdentifier());
        dataForProduct.setCroppedPhotoPath(croppedPhotoPath);
    }

    /* Returns paths photo for given format */
    public String getPhotoPathToDisplay(Product product) {
        String pathToDisplay;

        if (isCropped(product)) {
            pathToDisplay = getCroppedPhotoPath(product);
        } else {
            pathToDisplay = (thumbnail != null ? thumbnail : getPath());
        }

        return pathToDisplay;
    }

    /* Returns paths photo for given format */
    public String getPhotoPathToSend(Product product) {
        String pathToSend;

        if (isCropped(product)) {
            pathToSend = getCroppedPhotoPath(product);
        } else {
            pathToSend = getPath();
        }

        return pathToSend;
    }

    /**
     * A photo counts as cropped for a product only when that product's entry has a non-null
     * cropped path.
     */
    public boolean isCropped(Product product) {
        DataForProduct dataForProduct = productParametersMap.get(product.getIdentifier());
        return dataForProduct.getCroppedPhotoPath() != null;
    }
    //endregion

    //region Photo parameters methods
    public void setNumberOfCopies(Product product, int numberOfCopies) {
        DataForProduct dataForProduct = productParametersMap.get(product.getIdentifier());

        if (numberOfCopies < 0) {
            numberOfCopies = 0;
        }

        if (numberOfCopies > 999) {
            numberOfCopies = 999;
        }

        dataForProduct.setNumberOfCopies(numberOfCopies);
    }

    /**
     * Adds one and then pulls the result back to 999, so a count of 999 stays at 999.
     */
    public void incNumberOfCopies(Product product) {
        DataForProduct dataForProduct = productParametersMap.get(product.getIdentifier());

        dataForProduct.setNumberOfCopies(dataForProduct.getNumberOfCopies() + 1);

        if (dataForProduct.getNumberOfCopies() > 999) {
            dataForProduct.setNumberOfCopies(999);
        }
    }

    /**
     * Subtracts one and then raises the result back to 0, so a count of 0 stays at 0.
     */
    public void decNumberOfCopies(Product product) {
        DataForProduct dataForProduct = productParametersMap.get(product.getIdentifier());

        dataForProduct.setNumberOfCopies(dataForProduct.getNumberOfCopies() - 1);

        if (dataForProduct.getNumberOfCopies() < 0) {
            dataForProduct.setNumberOfCopies(0);
        }
    }

    /**
     * Per-product date flag, separate from setDate(String), which writes the stored date field.
     */
    public void setDate(Product product, boolean date) {
        DataForProduct dataForProduct = productParametersMap.get(product.getIdentifier());
        dataForProduct.setDate(date);
    }

    public boolean hasDate(Product product) {
        DataForProduct dataForProduct = productParametersMap.get(product.getIdentifier());
        return dataForProduct.getDate();
    }

    public void setFrame(Product product, boolean frame) {
        DataForProduct dataForProduct = productParametersMap.get(product.getIdentifier());
        dataForProduct.setFrame(frame);
    }

    public boolean hasFrame(Product product) {
        DataForProduct dataForProduct = productParametersMap.get(product.getIdentifier());
        return dataForProduct.getFrame();
    }

    /**
     * Per-product frame object; PhotoPrintProduct.removeFrameInAll sets it to null.
     */
    public void setFramePointer(Product product, ParseObject frame) {
        DataForProduct dataForProduct = productParametersMap.get(product.getIdentifier());
        dataForProduct.setFrameObject(frame);
    }

    public ParseObject getFramePointer(Product product) {
        DataForProduct dataForProduct = productParametersMap.get(product.getIdentifier());
        return dataForProduct.getFrameObject();
    }

    public void setFramePointerId(Product product, int frameId) {
        DataForProduct dataForProduct = productParametersMap.get(product.getIdentifier());
        dataForProduct.setFrameId(frameId);
    }

    public int getFramePointerId(Product product) {
        DataForProduct dataForProduct = productParametersMap.get(product.getIdentifier());
        return dataForProduct.getFrameId();
    }
    //endregion

    public Photo copy() {
        Photo photo = new Photo(getType());
        photo.productParametersMap = productParametersMap;
        photo.setThumbnail(getThumbnail());

        // The date is set only when one is present.
        if (getDate() != null) {
            photo.setDate(getDate());
        }

        photo.setPath(getPath());
        photo.setWebData(getWebData());

        photo.setFrameArrayId(getFrameArrayId());
        photo.setFramePrice(getFramePrice());
        photo.setVertical(isVertical());
        return photo;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Recomputes quality from the current path on every call, which overwrites any value given to
     * setQuality.
     */
    public Quality getQuality() {
        quality = Quality.getImageQuality(getPath());
        return quality;
    }

    public void setQuality(Quality quality) {
        this.quality = quality;
    }

    /**
     * Empties the settings for all products, so per-product calls fail until addToProduct runs
     * again. Photos that share this map through copy() lose their settings too.
     */
    public void clearModifications() {
        productParametersMap.clear();
    }

    /**
     * Replaces the map reference, which lets several photos share one table.
     */
    public void setProductParametersMap(HashMap<String, DataForProduct> productParametersMap) {
        this.productParametersMap = productParametersMap;
    }

    public DropboxAPI.Entry getDropboxEntry() {
        return dropboxEntry;
    }

    public void setDropboxEntry(DropboxAPI.Entry dropboxEntry) {
        this.dropboxEntry = dropboxEntry;
    }
}
