/*
 * Keeps one Photo in a lazily created shared instance, so any caller can set it and any other can
 * read it; it is null until setPhoto runs.
 */
package com.pelvato.pstrykamy.utils;

import com.pelvato.pstrykamy.models.Photo;

public class ProfilePhotoHelper {
    public static ProfilePhotoHelper instance;

    private Photo profilePhoto;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static ProfilePhotoHelper getInstance(){
        if(instance == null){
            instance = new ProfilePhotoHelper();
        }
        return instance;
    }

    public void setPhoto(Photo photo){
        this.profilePhoto = photo;
    }

    public Photo getPhoto(){
        return  profilePhoto;
    }


}
