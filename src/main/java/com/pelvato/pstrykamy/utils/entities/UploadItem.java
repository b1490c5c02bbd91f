package com.pelvato.pstrykamy.utils.entities;

import com.pelvato.pstrykamy.models.Photo;

/**
 * One cell of the upload grid: a photo of the order with its upload progress (0-100) and whether
 * it has been sent.
 */
public class UploadItem {

    private Photo photo;
    private boolean done;
    private int progress;

    public UploadItem(Photo photo) {
        this.photo = photo;
    }

    public Photo getPhoto() {
        return photo;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
