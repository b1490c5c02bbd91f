/*
 * Holds fixed text names for app screens, grouped by area: home and profile, the cart, the T-shirt
 * flow through checkout, payment methods, orders and photo upload. The fields are public static
 * but not final, so any code can reassign one, and every later read sees the new text.
 */
package com.pelvato.pstrykamy.utils.analytics;

public class AnalyticsScreens {

    public static String HOME = "Home Screen";

    public static String PROFILE = "Profile";

    public static String PROFILE_LOGIN = "Profile login";
    public static String PROFILE_EDIT = "Profile edit";
    public static String PROFILE_LOST = "Profile lost";
    public static String PROFILE_PRIVACY = "Profile privacy";

    /**
     * The address list and its new and edit forms share the "Profile address" prefix.
     */
    public static String PROFILE_ADDRESS = "Profile address";
    public static String PROFILE_ADDRESS_NEW = "Profile address new";
    public static String PROFILE_ADDRESS_EDIT = "Profile address edit";

    public static String PROFILE_STATEMENT = "Profile statment";


    /**
     * This names the cart with nothing in it; the filled cart is listed with the T-shirt screens
     * below.
     */
    public static String CART_EMPTY = "Cart empty";

    public static String T_SHIRT_LIST = "T-shirt list";
    public static String T_SHIRT_TEMPLATE = "T-shirt template";
    public static String T_SHIRT_ADJUST = "T-shirt adjust";
    public static String T_SHIRT_SIZE = "T-shirt size";
    public static String T_SHIRT_PHOTO_SELECTION= "T-shirt photo selection";
    public static String T_SHIRT_BIG = "T-shirt big";

    public static String T_SHIRT_INFO = "T-shirt info";

    public static String T_SHIRT_PHOTO_FOLDER = "T-shirt photo folder";

    public static String T_SHIRT_CART_FILLED = "T-shirt cart filled";

    /**
     * Checkout steps come first, then PAYMENT names the general payment screen and the three
     * entries after it name one method each.
     */
    public static String T_SHIRT_CHECKOUT = "T-shirt checkout";
    public static String T_SHIRT_CHECKOUT_DELIVERY = "T-shirt checkout delivery";
    public static String T_SHIRT_CHECKOUT_ADDRESS = "T-shirt checkout address";
    public static String PAYMENT = "Payment";

    public static String PAYMENT_PRZELEWY = "Payment przelewy";
    public static String PAYMENT_PAYPAL = "Payment paypal";
    public static String PAYMENT_CARD = "Payment card";

    /**
     * Order history and its detail view, followed by the photo upload screen and its completion
     * screen.
     */
    public static String ORDERS = "Orders";
    public static String ORDER_DETAILS = "Order details";
    public static String PHOTOS_UPLOAD = "Photo upload";
    public static String PHOTOS_UPLOADED_COMPLETE = "Photo uploaded complete";
}
