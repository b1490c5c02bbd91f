/*
 * Integer ids for the app's screens, grouped into number ranges by area.
 */
package com.pelvato.pstrykamy.utils;

public class FragmentIdHelper
{

    public static final int PRODUCT_SELECTION = 0;
    public static final int ORDERS = 1;
    public static final int LOGIN = 2;
    public static final int PROFILE = 3;
    public static final int CART = 4;
    /**
     * Ids are not consecutive. Every value in this class is distinct, and a new id must not reuse
     * one already taken.
     */
    public static final int PHOTO_GRID = 16;

    public static final int ADDRESSES = 30;
    public static final int BALANCE = 31;
    public static final int RESET_PASSWORD = 33;
    /**
     * ADD_ADDRESS is 32, which falls between BALANCE and RESET_PASSWORD even though it is listed
     * after both.
     */
    public static final int ADD_ADDRESS = 32;
    public static final int CHOOSE_PROFILE_SOURCES = 34;
    public static final int CHOOSE_PROFILE_PHOTO = 35;

    public static final int ORDERS_DETAILS = 40;
    public static final int PAYMENT_METHOD = 41;
    public static final int PRODUCT_DETAILS = 42;
    public static final int PHOTO_DETAILS = 43;
    public static final int EDIT_ADDRESS = 44;
    public static final int CHECKOUT = 45;
    public static final int PHOTO_UPLOAD = 46;
    /**
     * VISA_PAYMENT is 600, outside the 40 to 46 range of the entries around it.
     */
    public static final int VISA_PAYMENT = 600;

    public static final int PICK_ADDRESS = 451;
    public static final int PICK_POSTAGE_TYPE = 452;
    public static final int PICK_PACKAGING_TYPE = 453;
    public static final int PICK_PHOTO_PAPER_TYPE = 454;


    public static final int PHOTO_FORMATS = 100;
    public static final int PHOTO_SOURCES = 101;

    public static final int LOCAL_ALBUMS = 102;
    public static final int FACEBOOK_ALBUMS = 103;
    public static final int INSTAGRAM_ALBUMS = 104;
    public static final int DROPBOX_ALBUMS = 105;

    public static final int WEB_VIEW_TERMS_AND_CONDITIONS = 500;
    public static final int WEB_VIEW_PRIVACY_POLICY = 501;
    public static final int WEB_VIEW_DISCOUNT_PRIVACY_POLICY = 502;

    //koszulki
    public static final int T_SHIRT_TARGET_GROUP = 110;
    public static final int T_SHIRT_SIZE = 111;
    public static final int T_SHIRT_PATTERN = 112;
    public static final int T_SHIRT_EMBLEM = 113;
    public static final int T_SHIRT_PREVIEW = 114;

    /**
     * SOON follows the T-shirt range 110 to 114.
     */
    public static final int SOON = 120;

}
