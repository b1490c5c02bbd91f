/*
 * Mutable per-product options: how many copies to print, whether to add a date or a frame, the
 * path of the cropped photo, and the chosen frame as a ParseObject plus a numeric frame id. Both
 * constructors leave frameObject and frameId alone, so callers that want a frame must set them
 * through the setters after construction; the date and frame flags are separate from them and are
 * not kept in step automatically.
 */
package com.pelvato.pstrykamy.models;

import com.parse.ParseObject;

public class DataForProduct {

    /**
     * Boxed so setNumberOfCopies can take an Integer, but getNumberOfCopies unboxes it, so a null
     * count makes that getter throw NullPointerException; keep the value non-null.
     */
    private Integer numberOfCopies;
    private boolean date;
    private boolean frame;
    private String croppedPhotoPath;
    private ParseObject frameObject;

    private int frameId;

    /**
     * Defaults are one copy, no date, no frame and no cropped photo; frameObject starts null and
     * frameId starts at 0.
     */
    public DataForProduct(Product product) {
        this.croppedPhotoPath = null;
        this.numberOfCopies = 1;
        this.date = false;
        this.frame = false;
    }

    /**
     * frameObject and frameId keep their defaults here: null and 0.
     */
    public DataForProduct(int numberOfCopies, boolean date, boolean frame, String croppedPhotoPath) {
        this.numberOfCopies = numberOfCopies;
        this.date = date;
        this.frame = frame;
        this.croppedPhotoPath = croppedPhotoPath;
    }

    public boolean getDate() {
        return date;
    }

    public void setDate(boolean date) {
        this.date = date;
    }

    public boolean getFrame() {
        return frame;
    }

    public void setFrame(boolean frame) {
        this.frame = frame;
    }

    public ParseObject getFrameObject() {
        return frameObject;
    }

    public void setFrameObject(ParseObject frameObject) {
        this.frameObject = frameObject;
    }

    public int getNumberOfCopies() {
        return numberOfCopies;
    }

    public void setNumberOfCopies(Integer numberOfCopies) {
        this.numberOfCopies = numberOfCopies;
    }

    public String getCroppedPhotoPath() {
        return croppedPhotoPath;
    }

    public void setCroppedPhotoPath(String croppedPhotoPath) {
        this.croppedPhotoPath = croppedPhotoPath;
    }

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }
}
