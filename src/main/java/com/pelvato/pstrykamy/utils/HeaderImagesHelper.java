/*
 * Keeps one shared, growing list of HeaderImage entries. Each entry copies the image URL, text,
 * action type and action URL from a HeaderImagePl or HeaderImageEn.
 */
package com.pelvato.pstrykamy.utils;

import com.pelvato.pstrykamy.models.HeaderImage;
import com.pelvato.pstrykamy.models.HeaderImageEn;
import com.pelvato.pstrykamy.models.HeaderImagePl;

import java.util.ArrayList;

public class HeaderImagesHelper {

    static HeaderImagesHelper instance;
    /**
     * These methods only append to the list; clearInstance starts over by dropping the whole
     * instance.
     */
    private ArrayList<HeaderImage> headerImages = new ArrayList<>();

    public static HeaderImagesHelper getInstance(){
        if(instance == null){
            instance = new HeaderImagesHelper();
        }
        return instance;
    }

    HeaderImagesHelper(){}

    public void appendHeaderImagePl(HeaderImagePl headerImage) {
        headerImages.add(new HeaderImage(
                headerImage.getImageUrl(),
                headerImage.getText(),
                headerImage.getActionType(),
                headerImage.getActionUrl()));
    }

    public void appendHeaderImageEn(HeaderImageEn headerImage)
    {
        headerImages.add(new HeaderImage(
                headerImage.getImageUrl(),
                headerImage.getText(),
                headerImage.getActionType(),
                headerImage.getActionUrl()));
    }

    /**
     * Returns the live list, so changes made by callers show up here.
     */
    public ArrayList<HeaderImage> getHeaderImages() {
        return headerImages;
    }

    public static void clearInstance(){
        instance = null;
    }
}
