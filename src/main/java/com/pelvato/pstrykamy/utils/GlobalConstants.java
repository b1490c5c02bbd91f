/*
 * Shared constants for path prefixes, dialog kinds, a toast offset, a list multiplier and service
 * display names.
 */
package com.pelvato.pstrykamy.utils;

public class GlobalConstants {

    public static final int LIST_MULTIPLIER = 100;
    public static final String FILEPATH_HEADER = "file://";
    public static final String HTTP = "http";
    public static final int TOAST_Y_OFFSET = 25;
    public static final int ONE_TEXT_DIALOG = 0;
    public static final int DOUBLE_TEXT_DIALOG = 1;
    public static final int EDIT_TEXT_DIALOG = 2;



    /**
     * Equals the name that FacebookHelper.getServiceName returns.
     */
    public static final String FACEBOOK = "Facebook";
    public static final String INSTAGRAM = "Instagram";
    public static final String DROPBOX = "Dropbox";


}
