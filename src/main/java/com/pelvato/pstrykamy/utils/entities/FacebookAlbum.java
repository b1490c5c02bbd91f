/*
 * Holds one album's data as plain fields filled through setters; only the id and the offset can be
 * read back here, and the name is written into the field inherited from Album.
 */
package com.pelvato.pstrykamy.utils.entities;

/**
 * Facebook album. offset is how many of its photos have been requested so far.
 */
public class FacebookAlbum extends Album {

    private String id;
    private String url;
    private boolean hasCoverPhoto;
    private String creationDate;
    private String updateDate;
    private int offset;

    /**
     * The type is handed to Album unchanged; every other field starts as null, false or 0 until it
     * is set.
     */
    public FacebookAlbum(int type) {
        super(type);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHasCoverPhoto(boolean hasCoverPhoto) {
        this.hasCoverPhoto = hasCoverPhoto;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
