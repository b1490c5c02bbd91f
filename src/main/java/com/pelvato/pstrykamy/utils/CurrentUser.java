/*
 * Keeps the signed-in user's session state and wraps the Parse and Facebook calls for login,
 * sign-up, logout and credential change, and for loading orders, order details, photo thumbnails,
 * addresses and the account balance. Each background call stores its result in a field of this
 * object and then posts an event on the default EventBus, so screens react to the event and read
 * the data back through the getters. Failures are reported as failure events rather than thrown.
 * Photo and shirt orders are kept in outer lists indexed by order status, whose slots
 * initOrderList creates and which the get, set and refresh methods then read by index.
 * refreshOrderDetails and refreshUrlList query by the stored currentOrder, so setCurrentOrder has
 * to run before them.
 */
package com.pelvato.pstrykamy.utils;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.models.Order;
import com.pelvato.pstrykamy.models.OrderAddress;
import com.pelvato.pstrykamy.models.OrderDetail;
import com.pelvato.pstrykamy.models.PackagingType;
import com.pelvato.pstrykamy.models.PhotoFormat;
import com.pelvato.pstrykamy.models.PhotoPaperType;
import com.pelvato.pstrykamy.models.PostageType;
import com.pelvato.pstrykamy.models.Thumbnail;
import com.pelvato.pstrykamy.models.parse.Balance;
import com.pelvato.pstrykamy.models.parse.Currency;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtOrder;
import com.pelvato.pstrykamy.utils.dropbox.DropboxHelper;
import com.pelvato.pstrykamy.utils.eventbuses.ParseBus;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;
import com.pelvato.pstrykamy.utils.instagram.InstagramUser;
import com.pelvato.pstrykamy.utils.parseutils.ParseConstants;
import com.parse.CountCallback;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.LogInCallback;
import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.SignUpCallback;
import com.parse.ParseFacebookUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CurrentUser {

    public static final String PROFILE_PICTURE = "profile_picture_url";
    public static final String EMAIL = "email";
    public static final String NAME = "name";
    private static final String TAG = "CurrentUser";
    private Profile facebookProfile;
    /**
     * The outer list is indexed by order status. initOrderList creates slots 0 to 2, and
     * refreshOrders replaces one slot at a time.
     */
    private ArrayList<ArrayList<Order>> photoOrders = new ArrayList<>();
    /**
     * Uses the same status-indexed layout as photoOrders and is filled by refreshShirtOrders.
     */
    private ArrayList<ArrayList<ShirtOrder>> shirtOrders = new ArrayList<>();
    /**
     * Holds thumbnails of the current order's photos. initUrlList pads it with placeholders and
     * refreshUrlList replaces it with the loaded list.
     */
    private ArrayList<Thumbnail> thumbnails = new ArrayList<>();
    /**
     * Holds the last balance loaded by getAccountBalance and stays null until a load succeeds.
     * hasFunds and getBalance read it.
     */
    private Balance balance;
    private ArrayList<OrderDetail> orderDetails;
    private ArrayList<OrderAddress> addresses;
    private Order currentOrder;
    private OrderAddress currentAddress;
    private boolean photoFormatDiscount = false;
    private boolean isLoginDone = false;
    private boolean isRegisterDone = false;
    /**
     * Serves only as the outer instance needed to create UserBus inner event classes through
     * bus.new.
     */
    private UserBus bus = new UserBus();

    /**
     * Runs a Facebook login with read permissions for profile, photos and email. The outcome is
     * delivered only as events: success, album success or failure.
     */
    public void logInWithFacebook(final Activity context, final boolean fromAlbum, final CallbackManager callbackManager) {
        List<String> permissions = new ArrayList<>();
        permissions.add("public_profile");
        permissions.add("user_photos");
        permissions.add("email");


        // The test reduces to "a Parse user is signed in, or fromAlbum is true". In that case only
        // the Facebook session is opened and the Parse user is left alone. Otherwise the Parse
        // user is logged in or created through Facebook.
        if (ParseUser.getCurrentUser() != null || ParseUser.getCurrentUser() == null && fromAlbum) {
            // This callback fires only when the activity forwards its result to callbackManager.
            // It is registered before the login call so the result can reach it.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    isLoginDone = true;
                    if (fromAlbum) {
                        EventBus.getDefault().post(bus.new UserLoginFromAlbumSuccessEvent());
                    } else {
                        EventBus.getDefault().post(bus.new UserLoginSuccessEvent());
                    }

                }

                @Override
                public void onCancel() {
                    // A cancel carries LOGIN_CANCELED, while an SDK error posts the failure event
                    // without a reason.
                    EventBus.getDefault().post(bus.new UserLoginFailureEvent(UserBus.UserLoginFailureEvent.LOGIN_CANCELED));
                }

                @Override
                public void onError(FacebookException e) {
                    EventBus.getDefault().post(bus.new UserLoginFailureEvent());
                }
            });
            LoginManager.getInstance().logInWithReadPermissions(context, permissions);
        } else {
            ParseFacebookUtils.logInWithReadPermissionsInBackground(context, permissions, new LogInCallback() {
                @Override
                public void done(ParseUser user, ParseException err) {
                    // A null user is reported as a cancel, whatever err holds.
                    if (user == null) {
                        EventBus.getDefault().post(bus.new UserLoginFailureEvent(UserBus.UserLoginFailureEvent.LOGIN_CANCELED));
                    } else if (user.isNew()) {
                        FacebookHelper.getInstance().getUserData(context,fromAlbum,true);
                    } else if (fromAlbum) {
                        EventBus.getDefault().post(bus.new UserLoginFromAlbumSuccessEvent());
                    }
                    else {
                        EventBus.getDefault().post(bus.new UserLoginSuccessEvent());
                    }
                }
            });
        }
    }


    /**
     * Requests publish_actions from the shared LoginManager. No callback is registered here, so
     * the result only reaches a callback already registered on it, such as the one from
     * logInWithFacebook.
     */
    public void loginWithWritePermission(Activity activity) {
        List<String> permissions = new ArrayList<>();
        permissions.add("publish_actions");
        LoginManager.getInstance().logInWithPublishPermissions(activity, permissions);
    }


    /**
     * Logs in with email and password. On success the device fields are written to the user before
     * the success event is posted.
     */
    public void logIn(final Activity activity, String email, String password) {
        Misc.showSpinner(activity, true);
        ParseUser.logInInBackground(email, password, new LogInCallback() {
            public void done(ParseUser user, ParseException e) {
                if (user != null) {
                    isLoginDone = true;
                    // Runs only after the login succeeded, so ParseUser.getCurrentUser() is the
                    // user just logged in.
                    updateDeviceInfo();
                    EventBus.getDefault().post(bus.new UserLoginSuccessEvent());
                } else {
                    e.printStackTrace();
                    EventBus.getDefault().post(bus.new UserLoginFailureEvent());
                }
            }
        });
    }

    /**
     * The email serves as both username and email. This is why registerIfNew counts existing
     * accounts by email and changeUserData logs in with getEmail().
     */
    public void register(String email, String password) {
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword(password);

        // A new account starts with the literal "none" in its profile picture field.
        user.put(PROFILE_PICTURE, "none");
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    isRegisterDone = true;
                    updateDeviceInfo();
                    EventBus.getDefault().post(bus.new UserRegisterSuccessEvent());
                } else {
                    EventBus.getDefault().post(bus.new UserRegisterFailureEvent());
                }
            }
        });
    }

    /**
     * Tags the current user with the ParseConstants system value and the device info, then saves
     * without a callback, so a failed save is not reported. It expects a signed-in user, because
     * getCurrentUser() is null otherwise.
     */
    private void updateDeviceInfo() {
        ParseUser user = ParseUser.getCurrentUser();

        user.put(ParseConstants.SYSTEM, ParseConstants.ANDROID);
        user.put(ParseConstants.VERSION, StringUtils.getDeviceInfo());

        user.saveInBackground();
    }

    /**
     * Signs up only after checking that no account uses the email, and shows a prompt when one
     * does.
     */
    public void registerIfNew(final Activity context, final String email, final String pass) {
        Misc.showSpinner(context, true);

        ParseQuery<ParseUser> query = ParseUser.getQuery();
        query.whereEqualTo("email", email);
        // Only an account count of zero leads to sign-up. When the count query fails, the
        // register failure event is posted, as for a failed sign-up.
        query.countInBackground(new CountCallback() {
            public void done(int count, ParseException e) {
                if (e == null) {
                    if (count == 0) {
                        register(email, pass);
                    } else {
                        // An existing account is reported as a register failure, and the user is
                        // told with a dialog.
                        EventBus.getDefault().post(bus.new UserRegisterFailureEvent());

                        showAlreadyRegisteredPromptDialog(context);
                    }
                } else {
                    EventBus.getDefault().post(bus.new UserRegisterFailureEvent());
                }
            }
        });
    }

    public void showAlreadyRegisteredPromptDialog(Activity activity) {
        // The list holds the prompt text followed by the OK button label.
        List<String> messageList = new ArrayList<>();
        messageList.add(activity.getString(R.string.already_registered_prompt));
        messageList.add(activity.getString(R.string.ok));
        Misc.showAlertDialog(activity, messageList, false, false, null);
    }

    /**
     * Logs out of Parse. On success it asks for the login screen and for the orders to be cleared,
     * while this method itself leaves the cached orders, addresses and balance untouched.
     */
    public void logOut(Activity activity) {
        Misc.showSpinner(activity, true);
        ParseUser.logOutInBackground(new LogOutCallback() {
            public void done(ParseException e) {
                if (e == null) {
                    EventBus.getDefault().post(bus.new ShowLoginFragmentEvent());
                    EventBus.getDefault().post(bus.new ClearOrdersAfterUserLoggedOutEvent());
                } else {
                    EventBus.getDefault().post(bus.new LogoutFailureEvent());
                }
            }
        });
    }

    /**
     * Creates the list lazily so callers never get null. The returned list is the cached one
     * itself, so changes to it change this object's state.
     */
    public ArrayList<OrderAddress> getAddresses() {
        if (addresses == null)
            addresses = new ArrayList<>();
        return addresses;
    }

    public void setAddresses(ArrayList<OrderAddress> addresses) {
        this.addresses = addresses;
    }

    public ArrayList<OrderDetail> getOrderDetails() {
        if (orderDetails == null)
            orderDetails = new ArrayList<>();
        return orderDetails;
    }

    public void setOrderDetails(ArrayList<OrderDetail> orderDetails) {
        this.orderDetails = orderDetails;
    }

    /**
     * Appends emptySize placeholder thumbnails to the existing list without clearing it. For
     * example, emptySize 3 adds three entries whose fields are both "dummy".
     */
    public void initUrlList(int emptySize) {
        for (int i = 0; i < emptySize; i++) {
            thumbnails.add(new Thumbnail("dummy", "dummy"));
        }
    }

    /**
     * Creates the three status slots 0, 1 and 2 in each outer list. Because the outer lists are
     * appended to, a second call without clearOrderList leaves six slots.
     */
    public void initOrderList() {
        ArrayList<Order> emptyPhotoOrders = new ArrayList<>();
        ArrayList<ShirtOrder> emptyShirtOrders = new ArrayList<>();

        photoOrders.add(0, emptyPhotoOrders);
        photoOrders.add(1, emptyPhotoOrders);
        photoOrders.add(2, emptyPhotoOrders);

        shirtOrders.add(0, emptyShirtOrders);
        shirtOrders.add(1, emptyShirtOrders);
        shirtOrders.add(2, emptyShirtOrders);
    }

    /**
     * orderStatus must index an existing slot: after clearOrderList or before initOrderList, get
     * throws IndexOutOfBoundsException. A null slot is replaced by a new empty list.
     */
    public ArrayList<Order> getPhotoOrders(int orderStatus) {
        if (photoOrders.get(orderStatus) == null) {
            photoOrders.set(orderStatus, new ArrayList<Order>());
        }
        return photoOrders.get(orderStatus);
    }

    public ArrayList<ShirtOrder> getShirtOrders(int orderStatus) {
        if (shirtOrders.get(orderStatus) == null) {
            shirtOrders.set(orderStatus, new ArrayList<ShirtOrder>());
        }
        return shirtOrders.get(orderStatus);
    }

    /**
     * Replaces the slot for orderStatus. The slot must already exist, because set throws
     * otherwise.
     */
    public void setPhotoOrders(ArrayList<Order> orders, int orderStatus) {
        photoOrders.set(orderStatus, orders);
    }

    public void setShirtOrders(ArrayList<ShirtOrder> orders, int orderStatus) {
        shirtOrders.set(orderStatus, orders);
    }

    public boolean isOrdersEmpty() {
        // Since && binds tighter than ||, each side is true when its outer list has no slots (as
        // after clearOrderList) or when slots 0, 1 and 2 are all empty. The result is true only
        // when both the photo side and the shirt side are. A non-empty outer list must have at
        // least three slots here.
        return (photoOrders.isEmpty() || photoOrders.get(1).isEmpty() && photoOrders.get(2).isEmpty() && photoOrders.get(0).isEmpty()) && (shirtOrders.isEmpty() || shirtOrders.get(0).isEmpty() && shirtOrders.get(1).isEmpty() && shirtOrders.get(2).isEmpty());
    }

    /**
     * Loads the current user's photo orders with the given status whose transfer is complete,
     * newest update first and at most 1000. It then posts OrdersReadyEvent with that status.
     */
    public void refreshOrders(final int orderStatus) {
        ParseQuery<Order> query = ParseQuery.getQuery(Order.class); // Select order for user.
        // include makes the server return the pointed-to address, postage, packaging and currency
        // objects with each order, so the loop below can read them without further queries.
        query.include("address");
        query.include("postageType");
        query.include("packagingType");
        query.include("currency");
        query.whereEqualTo("orderStatus", orderStatus);
        query.whereEqualTo("transferComplete", true);
        query.setLimit(1000);
        query.addDescendingOrder("updatedAt");
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.findInBackground(new FindCallback<Order>() {
            public void done(List<Order> ordersList, ParseException e) {
                if (e == null) {
                    // The copy keeps the same Order objects in the same order, so index i in
                    // orders and in ordersList refers to one order. Its fetched pointers are then
                    // stored through its setters.
                    setPhotoOrders(new ArrayList<>(ordersList), orderStatus);
                    ArrayList<Order> orders = getPhotoOrders(orderStatus);
                    for (int i = 0; i < ordersList.size(); i++) {
                        orders.get(i).setAddress((OrderAddress) ordersList.get(i).getParseObject("address"));
                        orders.get(i).setPackagingType((PackagingType) ordersList.get(i).getParseObject("packagingType"));
                        orders.get(i).setPostageType((PostageType) ordersList.get(i).getParseObject("postageType"));
                        orders.get(i).setCurrency((Currency) ordersList.get(i).getParseObject("currency"));
                    }
                    setPhotoOrders(orders, orderStatus);
                    EventBus.getDefault().post(bus.new OrdersReadyEvent(orderStatus));
                } else {
                    EventBus.getDefault().post(bus.new OrdersFailureEvent());
                }
            }
        });
    }

    /**
     * Follows the same flow as refreshOrders for shirt orders, but filters on isPaid and copies
     * only address and currency onto each order.
     */
    public void refreshShirtOrders(final int orderStatus) {
        ParseQuery<ShirtOrder> query = ParseQuery.getQuery(ShirtOrder.class); // Select order for user.
        query.include("address");
        query.include("currency");
        query.include("postageType");
        query.whereEqualTo("orderStatus", orderStatus);
        query.whereEqualTo("isPaid", true);
        query.setLimit(1000);
        query.addDescendingOrder("updatedAt");
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.findInBackground(new FindCallback<ShirtOrder>() {
            public void done(List<ShirtOrder> ordersList, ParseException e) {
                if (e == null) {
                    setShirtOrders(new ArrayList<>(ordersList), orderStatus);
                    ArrayList<ShirtOrder> orders = getShirtOrders(orderStatus);
                    for (int i = 0; i < ordersList.size(); i++) {
                        orders.get(i).setAddress((OrderAddress) ordersList.get(i).getParseObject("address"));
                        // Currency is set only when the order points to one, while the address is
                        // set even when null.
                        if(ordersList.get(i).getParseObject("currency")!=null)
                            orders.get(i).setCurrency((Currency) ordersList.get(i).getParseObject("currency"));

                    }
                    setShirtOrders(orders, orderStatus);
                    EventBus.getDefault().post(bus.new OrdersReadyEvent(orderStatus));
                } else {
                    EventBus.getDefault().post(bus.new OrdersFailureEvent());
                }
            }
        });
    }

    /**
     * Drops every status slot. getPhotoOrders and getShirtOrders then fail until initOrderList
     * runs again, while isOrdersEmpty returns true.
     */
    public void clearOrderList() {
        photoOrders = new ArrayList<>();
        shirtOrders = new ArrayList<>();
    }

    /**
     * Loads the line items of currentOrder, which must be set first. It copies their photo format,
     * paper type and currency pointers onto each item by index, then posts OrderDetailsReadyEvent.
     */
    public void refreshOrderDetails() {
        ParseQuery<OrderDetail> query = ParseQuery.getQuery(OrderDetail.class);
        query.include("photoFormat");
        query.include("photoPaperType");
        query.include("currency");
        query.whereEqualTo("orderId", currentOrder);
        query.findInBackground(new FindCallback<OrderDetail>() {
            public void done(List<OrderDetail> itemList, ParseException e) {
                if (e == null) {
                    setOrderDetails(new ArrayList<>(itemList));
                    ArrayList<OrderDetail> orderDetails = getOrderDetails();
                    for (int i = 0; i < itemList.size(); i++) {
                        orderDetails.get(i).setPhotoFormat((PhotoFormat) itemList.get(i).getParseObject("photoFormat"));
                        orderDetails.get(i).setPhotoPaperType((PhotoPaperType) itemList.get(i).getParseObject("photoPaperType"));
                        orderDetails.get(i).setCurrency((Currency) itemList.get(i).getParseObject("currency"));
                    }

                    setOrderDetails(orderDetails);
                    EventBus.getDefault().post(bus.new OrderDetailsReadyEvent());
                } else {
                    EventBus.getDefault().post(bus.new OrderDetailsFailureEvent());
                }
            }
        });
    }

    /**
     * Loads the Photo objects of currentOrder and turns each into a thumbnail made of its
     * thumbnail file URL and its order position id.
     */
    public void refreshUrlList() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Photo");
        query.include("orderPosition");
        query.whereEqualTo("order", currentOrder);
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> photoList, ParseException e) {
                if (e == null) {
                    // This local list shadows the field, so the field is replaced in one step by
                    // setUrlList once the loop ends. Any placeholders from initUrlList are
                    // dropped.
                    ArrayList<Thumbnail> thumbnails = new ArrayList<>();
                    for (int i = 0; i < photoList.size(); i++) {
                        ParseFile file = (ParseFile) photoList.get(i).get("fileThumb");
                        ParseObject orderPosition = photoList.get(i).getParseObject("orderPosition");
                        // Photos without a thumbnail file URL or without an order position id are
                        // skipped, so the list can be shorter than photoList.
                        if (file != null && file.getUrl() != null && orderPosition != null && orderPosition.getObjectId() != null) {
                            thumbnails.add(new Thumbnail(file.getUrl(), orderPosition.getObjectId()));
                        }
                    }
                    setUrlList(thumbnails);
                    EventBus.getDefault().post(bus.new PhotosSuccessEvent());
                }
            }
        });
    }

    public ArrayList<Thumbnail> getUrlList() {
        if (thumbnails == null)
            thumbnails = new ArrayList<>();
        return thumbnails;
    }

    public void setUrlList(ArrayList<Thumbnail> urlList) {
        this.thumbnails = urlList;
    }

    /**
     * Loads the current user's addresses that are not marked deleted by the user. It replaces the
     * cached list before posting AddressesReadyEvent.
     */
    public void refreshAddresses(Activity activity) {
        Misc.showSpinner(activity, true);
        ParseQuery<OrderAddress> query = ParseQuery.getQuery(OrderAddress.class);          // specify what type of data we want to query - OrderAddress.class
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.whereEqualTo("deletedByUser", false);
        query.findInBackground(new FindCallback<OrderAddress>() {
            public void done(List<OrderAddress> addressList, ParseException e) {
                if (e == null) {
                    setAddresses(new ArrayList<>(addressList));
                    EventBus.getDefault().post(new UserBus.AddressesReadyEvent());
                } else {
                    EventBus.getDefault().post(new UserBus.AddressesFailureEvent());
                }
            }
        });
    }

    public void updateAddressOnParse(final OrderAddress updatedAddress) {
        ParseQuery<OrderAddress> query = ParseQuery.getQuery(OrderAddress.class);
        // The fetched object is discarded. The server lookup only checks that the id exists before
        // the local updatedAddress is saved. A failed lookup is reported as a failed save.
        query.getInBackground(updatedAddress.getId(), new GetCallback<OrderAddress>() {
            public void done(OrderAddress object, ParseException e) {
                if (e == null) {
                    updatedAddress.saveInBackground();
                } else {
                    EventBus.getDefault().post(new ParseBus().new AddressSaveFailureEvent());
                }
            }
        });
    }

    /**
     * Uses the same check-then-save flow as updateAddressOnParse. When the lookup fails, the order
     * is neither saved nor reported.
     */
    public void updateOrdersOnParseDotCom(final Order updatedOrder) {
        ParseQuery<Order> query = ParseQuery.getQuery(Order.class);
        query.getInBackground(updatedOrder.getObjectId(), new GetCallback<Order>() {
            public void done(Order object, ParseException e) {
                if (e == null) {
                    updatedOrder.saveInBackground();
                }
            }
        });
    }

    /**
     * Appends to the cached list directly, so getAddresses, setAddresses or refreshAddresses must
     * have set it first.
     */
    public void addAddress(OrderAddress currentAddress) {
        addresses.add(currentAddress);
    }

    /**
     * Fetches the first Balance row for the current user in the named currency and caches it. The
     * row is passed with showAlert in BalanceReadyEvent.
     */
    public void getAccountBalance(Activity activity, String currencyName, boolean showAlert) {
        Misc.showSpinner(activity, true);
        ParseQuery<Balance> query = ParseQuery.getQuery("Balance");
        query.whereEqualTo("currency", currencyName);
        query.whereEqualTo("owner", ParseUser.getCurrentUser());
        query.getFirstInBackground(new GetCallback<Balance>() {
            @Override
            public void done(Balance object, ParseException e) {
                if (e == null) {
                    // A missing row is reported with the same failure event as a query error.
                    if (object != null) {
                        balance = object;
                        EventBus.getDefault().post(bus.new BalanceReadyEvent(balance, showAlert));
                    } else {
                        EventBus.getDefault().post(bus.new BalanceFailureEvent());
                    }

                } else {
                    e.printStackTrace();
                    EventBus.getDefault().post(bus.new BalanceFailureEvent());
                }
            }
        });
    }

    /**
     * Returns true whenever the Facebook SDK holds a current access token.
     */
    public boolean hasFacebookAccess() {
        if (AccessToken.getCurrentAccessToken() != null) {
            return true;
        }
        return false;
    }

    public boolean hasInstagramAccess() {
        return InstagramUser.getInstance().loggedIn;
    }

    public boolean hasDropboxAccess() {
        return DropboxHelper.getInstance().hasDropboxAccess();
    }

    public OrderAddress getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(OrderAddress currentAddress) {
        this.currentAddress = currentAddress;
    }

    public Order getCurrentOrder() {
        return currentOrder;
    }

    public void setCurrentOrder(Order currentOrder) {
        this.currentOrder = currentOrder;
    }

    /**
     * Re-authenticates with the current account's email and the old password before any change is
     * made. A wrong old password posts UserDataChangeFailureEvent and changes nothing.
     */
    public void changeUserData(final Activity context, String newEmail, final String newPassword, String oldPassword) {

        Misc.showSpinner(context, true);
        ParseUser.logInInBackground(ParseUser.getCurrentUser().getEmail(), oldPassword, new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException e) {
                if (e == null) {
                    onOldPasswordCorrect(context, user, newEmail, newPassword);
                } else {
                    e.printStackTrace();
                    EventBus.getDefault().post(new ParseBus().new UserDataChangeFailureEvent());
                }
            }
        });

    }

    /**
     * Username and email are both set to the new email, keeping the rule that the email is the
     * username.
     */
    private void onOldPasswordCorrect(final Activity context, ParseUser user, final String newEmail, final String newPass) {
        user.setUsername(newEmail);
        user.setEmail(newEmail);
        user.setPassword(newPass);
        user.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    // logIn runs again with the new credentials and posts its own login events.
                    // The success event below is posted right away, without waiting for that
                    // login.
                    logIn(context, newEmail, newPass);

                    EventBus.getDefault().post(new ParseBus().new UserDataChangeSuccessEvent());
                } else {
                    e.printStackTrace();
                    EventBus.getDefault().post(new ParseBus().new UserDataChangeFailureEvent());
                }
            }
        });
    }


    public void setPhotoFormatDiscount(boolean photoFormatDiscount) {
        this.photoFormatDiscount = photoFormatDiscount;
    }

    public boolean getPhotoFormatDiscount() {
        return photoFormatDiscount;
    }

    /**
     * Returns true for any non-zero amount, including negative ones, and false when no balance was
     * loaded.
     */
    public boolean hasFunds() {
        return (balance != null && balance.getAmount() != 0);
    }

    public Balance getBalance() {
        return balance;
    }
}
