/*
 * String constants naming screens. The first group mirrors names in FragmentIdHelper, and the
 * VIEW_ group holds separate short names.
 */
package com.pelvato.pstrykamy.utils;

public class FragmentTagHelper {

    /**
     * In this first group each value equals its constant's name. Every value in the class is
     * distinct.
     */
    public static final String PRODUCT_SELECTION = "PRODUCT_SELECTION";
    public static final String ORDERS = "ORDERS";
    public static final String LOGIN = "LOGIN";
    public static final String PROFILE = "PROFILE";
    public static final String CART = "CART";
    public static final String PHOTO_GRID = "PHOTO_GRID";


    public static final String PHOTO_FORMATS = "PHOTO_FORMATS";

    public static final String PHOTO_SOURCES = "PHOTO_SOURCES";
    public static final String LOCAL_ALBUMS = "LOCAL_ALBUMS";
    public static final String FACEBOOK_ALBUMS = "FACEBOOK_ALBUMS";
    public static final String INSTAGRAM_ALBUMS = "INSTAGRAM_ALBUMS";
    public static final String DROPBOX_ALBUMS = "DROPBOX_ALBUMS";

    /**
     * T_SHIRT_DETAILS and T_SHIRT_CROP have no matching id in FragmentIdHelper.
     */
    public static final String T_SHIRT_DETAILS = "T_SHIRT_DETAILS";
    public static final String T_SHIRT_TARGET_GROUP = "T_SHIRT_TARGET_GROUP";
    public static final String T_SHIRT_SIZE = "T_SHIRT_SIZE";
    public static final String T_SHIRT_PATTERN = "T_SHIRT_PATTERN";
    public static final String T_SHIRT_EMBLEM = "T_SHIRT_EMBLEM";
    public static final String T_SHIRT_PREVIEW = "T_SHIRT_PREVIEW";
    public static final String T_SHIRT_CROP = "T_SHIRT_CROP";


    /**
     * VIEW_ values are lower-case with underscores, except VIEW_UPLOAD_FINISHED, whose value is
     * its own upper-case name.
     */
    public static final String VIEW_SPLASH = "splash";
    public static final String VIEW_MAIN_MENU = "main_menu";
    public static final String VIEW_PRODUCT_SELECTION = "product_selection";
    public static final String VIEW_SOURCE_SELECTION = "source_selection";
    public static final String VIEW_PHOTO_FORMAT = "photo_format";
    public static final String VIEW_UPLOAD = "upload";
    public static final String VIEW_DONE = "done";
    public static final String VIEW_UPLOAD_FINISHED = "VIEW_UPLOAD_FINISHED";

    public static final String VIEW_PROFILE = "profile";
    public static final String VIEW_ADDRESSES = "addresses";
    public static final String VIEW_ADD_ADDRESS = "add_address";
    public static final String VIEW_RESET_PASSWORD = "reset_password";
    public static final String VIEW_BALANCE = "balance";

    public static final String VIEW_CHECKOUT = "checkout";
    public static final String VIEW_PRODUCT_DETAILS = "product_details";
    public static final String VIEW_PHOTO_DETAILS = "photo_details";
    /**
     * VIEW_SHIPMENT and VIEW_EMPTY_ORDER have no matching id in FragmentIdHelper.
     */
    public static final String VIEW_SHIPMENT = "shipment";
    public static final String VIEW_ORDERS_DETAILS = "orders_details";
    public static final String VIEW_EMPTY_ORDER = "empty_order";
    public static final String VIEW_PHOTO_GRID = "photo_grid";







}
