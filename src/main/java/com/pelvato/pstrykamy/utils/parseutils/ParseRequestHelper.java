/*
 * Runs background queries against a Parse backend for catalog, checkout, account and startup data,
 * and delivers each result either as an EventBus event or through a listener or callback supplied
 * by the caller. Callers share one lazily created instance, whose ParseBus field is the enclosing
 * object the inner event classes need. At startup, checkSupportedVersion leads into
 * loadHeaderImages, which ends in onHeaderImagesReady. The packaging, paper and postage queries
 * all go through one private helper that shows a spinner and posts the matches as CheckoutDetail
 * items. Every result arrives later in a Parse callback, not when the calling method returns.
 */
package com.pelvato.pstrykamy.utils.parseutils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.listeners.parse.AppInitListener;
import com.pelvato.pstrykamy.listeners.parse.CountryGroupListener;
import com.pelvato.pstrykamy.listeners.parse.ParseObjectListener;
import com.pelvato.pstrykamy.listeners.parse.SupportedCountriesListener;
import com.pelvato.pstrykamy.models.CheckoutDetail;
import com.pelvato.pstrykamy.models.HeaderImageEn;
import com.pelvato.pstrykamy.models.HeaderImagePl;
import com.pelvato.pstrykamy.models.OrderAddress;
import com.pelvato.pstrykamy.models.PhotoFormat;
import com.pelvato.pstrykamy.models.PhotoPrintProduct;
import com.pelvato.pstrykamy.models.Promo15Address;
import com.pelvato.pstrykamy.models.SupportedCountry;
import com.pelvato.pstrykamy.models.SupportedVersion;
import com.pelvato.pstrykamy.models.parse.CountryGroup;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtPostage;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtPrices;
import com.pelvato.pstrykamy.utils.HeaderImagesHelper;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.cupsell.CupSellOrderHelper;
import com.pelvato.pstrykamy.utils.eventbuses.ParseBus;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;
import com.pelvato.pstrykamy.utils.locale.LocaleHelper;
import com.pelvato.pstrykamy.viewmodels.CountryViewModel;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseRequestHelper {
    private static ParseRequestHelper instance = null;
    /**
     * Enclosing instance for the inner event classes of ParseBus; the events are built with the
     * parseBus.new syntax, which needs it.
     */
    private ParseBus parseBus = new ParseBus();
    public static boolean isGettingPhotoFormatsDone = false;

    /**
     * The instance is created on the first call and returned on every later call, so all callers
     * share the same parseBus.
     */
    public static ParseRequestHelper getInstance() {
        if (instance == null) {
            instance = new ParseRequestHelper();
        }
        return instance;
    }

    public void getPhotoFormats() {
        ParseQuery<PhotoFormat> query = ParseQuery.getQuery("PhotoFormat");
        query.findInBackground(new FindCallback<PhotoFormat>() {
            @Override
            public void done(List<PhotoFormat> photoFormats, ParseException e) {
                if (e == null) {
                    // Sorts ascending by getNo(), so formats numbered 3, 1, 2 are posted as 1, 2,
                    // 3; equal numbers compare as 0 and keep no guaranteed relative order.
                    Collections.sort(photoFormats, new Comparator<PhotoFormat>() {
                        @Override
                        public int compare(PhotoFormat lhs, PhotoFormat rhs) {
                            if (lhs.getNo() > rhs.getNo()) {
                                return 1;
                            } else if (lhs.getNo() == rhs.getNo()){
                                return 0;
                            }
                            return -1;
                        }
                    });
                    // Only a successful query posts PhotoFormatsReadyEvent; on an exception
                    // nothing is posted.
                    EventBus.getDefault().post(parseBus.new PhotoFormatsReadyEvent((ArrayList<PhotoFormat>) photoFormats));
                }
            }
        });
    }

    /**
     * Matches only rows whose promo flag equals isPromoActive; the rows arrive as
     * CheckoutDetailsReadyEvent through the shared helper.
     */
    public void getPackagingType(final Activity activity, boolean isPromoActive) {
        ParseQuery packagingQuery = ParseQuery.getQuery("PackagingType");
        packagingQuery.whereEqualTo("promo", isPromoActive);
        findInBackground(activity, packagingQuery);
    }

    /**
     * Lists the paper types linked to the given photo format by pointer equality on the
     * photoFormat column.
     */
    public void getPaperTypes(final Activity activity, PhotoFormat photoFormat) {
        ParseQuery paperQuery = ParseQuery.getQuery("PhotoPaperType");
        paperQuery.whereEqualTo("photoFormat", photoFormat);

        findInBackground(activity, paperQuery);
    }

    /**
     * Filters on both the order-size bucket from getItemCountRangeIndex and the promo flag, so the
     * offered postage depends on how many items are currently in the photo order.
     */
    public void getPostageTypes(final Activity activity, boolean isPromoActive) {
        ParseQuery query = ParseQuery.getQuery("PostageType");
        query.whereEqualTo("itemCountIndex", getItemCountRangeIndex());
        query.whereEqualTo("promo", isPromoActive);

        findInBackground(activity, query);
    }

    /**
     * Unlike the checkout queries, the shirt price rows go straight to the caller's callback, with
     * no spinner and no event.
     */
    public void getShirtPricings(FindCallback<ShirtPrices> callback) {
        ParseQuery<ShirtPrices> shirtsQuery = ParseQuery.getQuery("ShirtPrices");

        shirtsQuery.findInBackground(callback);
    }

    public void getShirtPostageTypes(FindCallback<ShirtPostage> callback) {
        ParseQuery<ShirtPostage> query = ParseQuery.getQuery("ShirtPostage");

        query.findInBackground(callback);
    }

    /**
     * Shared by the packaging, paper and postage queries, which all post the same
     * CheckoutDetailsReadyEvent type. The type bound lets the result list be copied into a list of
     * CheckoutDetail. The spinner is shown before the query starts, and only the failure branch
     * here hides it again.
     */
    private <T extends ParseObject & CheckoutDetail> void findInBackground(final Activity activity, ParseQuery<T> query) {
        Misc.showSpinner(activity, true);
        query.findInBackground(new FindCallback<T>() {
            @Override
            public void done(List<T> checkoutDetailsList, ParseException e) {
                if (e == null) {
                    // The matches are copied into a new ArrayList typed as CheckoutDetail, because
                    // the event takes that element type rather than T.
                    EventBus.getDefault().post(parseBus.new CheckoutDetailsReadyEvent
                            (new ArrayList<CheckoutDetail>(checkoutDetailsList)));
                } else {
                    e.printStackTrace();
                    Misc.showSpinner(activity, false);
                }
            }
        });
    }

    // Range index: 0 for up to 40 items, 1 for 41-100, 2 for more than 100
    private int getItemCountRangeIndex() {
        int itemCount = PhotoOrderHelper.getInstance().getTotalItemsCount();
        int itemCountRangeIndex = 0;
        // Worked boundaries: 40 items give 0, 41 and 100 give 1, 101 gives 2. Zero or a negative
        // count also gives 0.
        if (itemCount > 40 && itemCount <= 100) {
            itemCountRangeIndex = 1;
        } else if (itemCount > 100) {
            itemCountRangeIndex = 2;
        }
        return itemCountRangeIndex;
    }

    public void resetPassword(final String mail) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mail", mail);

        // First asks the isFbMail cloud function whether the address belongs to a Facebook-linked
        // account. Only the exact result "Fb account" stops the reset.
        ParseCloud.callFunctionInBackground("isFbMail", params, new FunctionCallback<String>() {
            @Override
            public void done(String result, ParseException e) {
                // A null result, which includes a failed cloud call, falls through to the normal
                // Parse password reset.
                if (result != null && result.equals("Fb account")) {
                    EventBus.getDefault().post(new UserBus().new PasswordResetFbAccount());
                } else {
                    ParseUser.requestPasswordResetInBackground(mail, new RequestPasswordResetCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e == null) {
                                EventBus.getDefault().post(new UserBus().new PasswordResetSuccessEvent());
                            } else {
                                EventBus.getDefault().post(new UserBus().new PasswordResetFailureEvent());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the first AdditionalCosts row with this name, optionally narrowed to the language
     * code taken from the app's string resources, and stores its price in the holder that matches
     * the name.
     */
    public void getAdditionalCost(final Context context, final String name, boolean filteredByLanguageCode) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("AdditionalCosts");
        query.whereEqualTo("name", name);
        if (filteredByLanguageCode) {
            query.whereEqualTo("languageCode", context.getString(R.string.language_code));
        }

        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject parseObject, ParseException e) {
                // Without a row, for example on a query error, nothing is stored. A name not
                // listed in the switch is fetched but ignored.
                if (parseObject != null) {
                    switch (name) {
                        case ParseConstants.DATE_UNIT_COST:
                            PhotoPrintProduct.setDateUnitCost((Integer) parseObject.get("price"));
                            break;
                        case ParseConstants.CUPSELL_GENERATOR_COST:
                            CupSellOrderHelper.getInstance().setGeneratorCost((Integer)parseObject.get("price"));
                            break;
                        case ParseConstants.T_SHIRT_MARKUP:
                            CupSellOrderHelper.getInstance().setMarkUp((Integer) parseObject.get("price"));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Looks up every Promo15Address row stored for the current user, then checks the entered
     * address at position against them. A query error produces neither the event nor the dialog.
     */
    public void checkIfAddressValid(final Context context, final ArrayList<OrderAddress> orderAddresses, final int position) {
        ParseQuery<Promo15Address> query = new ParseQuery<>("Promo15Address");
        query.whereEqualTo("user", ParseUser.getCurrentUser());

        query.findInBackground(new FindCallback<Promo15Address>() {
            @Override
            public void done(List<Promo15Address> addressList, ParseException e) {
                if (e == null) {
                    if (isAddressValid(orderAddresses, addressList, position)) {
                        // The event carries the position, so the receiver knows which address in
                        // its list passed.
                        EventBus.getDefault().post(new UserBus.AddressValidEvent(position));
                    } else {
                        showInvalidAddressDialog(context);
                    }
                }
            }
        });
    }

    /**
     * Starts valid and turns invalid as soon as any stored address matches. The loop does not stop
     * early, so every entry is scanned. An empty list leaves the address valid, and position must
     * be a valid index into orderAddresses.
     */
    private boolean isAddressValid(ArrayList<OrderAddress> orderAddresses, List<Promo15Address> addressList, int position) {
        OrderAddress address = orderAddresses.get(position);
        boolean validAddress = true;
        for (Promo15Address promoAddress : addressList) {
            JSONObject addressJson = promoAddress.getUsedAddress();
            try {
                // A match is by prefix only: stored "Mickiewicza 5" matches an entered
                // "mickiewicza". Both streets are lower-cased, the post codes are not.
                if (addressJson.getString("postCode").startsWith(address.getPostCode()) &&
                        addressJson.getString("street").toLowerCase().startsWith(address.getStreet().toLowerCase())) {
                    validAddress = false;
                }
            } catch (JSONException e) {
                // An entry with a missing or malformed postCode or street is logged and skipped,
                // so it cannot make the address invalid.
                e.printStackTrace();
            }
        }
        return validAddress;
    }

    /**
     * Shows two messages in one alert: that the address was already used, and the share option.
     */
    private void showInvalidAddressDialog(Context context) {
        List<String> photoFormatDiscountInfo = new ArrayList<>();
        photoFormatDiscountInfo.add(context.getString(R.string.photo_format_discount_address_used));
        photoFormatDiscountInfo.add(context.getString(R.string.photo_format_discount_share_ok));
        Misc.showAlertDialog(context, photoFormatDiscountInfo, false, false, null);
    }

    public void checkSupportedVersion(final AppInitListener appInitListener) {
        ParseQuery query = new ParseQuery<SupportedVersion>("SupportedVersion");
        // Looks for the one row whose versionCode is this fixed value. If that row exists, startup
        // goes on to the header images.
        query.whereEqualTo("versionCode", 38);
        query.getFirstInBackground(new GetCallback<SupportedVersion>() {
            @Override
            public void done(SupportedVersion supportedVersion, ParseException e) {
                if (supportedVersion != null) {
                    // The header images run only after the version check succeeds, so
                    // onHeaderImagesReady also means that the version is supported.
                    loadHeaderImages(appInitListener);
                } else if (e != null) {
                    // A stale session is dropped and the check is retried
                    if (e.getMessage().equalsIgnoreCase("invalid session token") && ParseUser.getCurrentUser() != null) {
                        // The logout result is ignored, and the same check runs again once the
                        // logout completes.
                        ParseUser.logOutInBackground(ex -> checkSupportedVersion(appInitListener));
                    } else {
                        appInitListener.onError(e);
                    }
                    // Logged in both error branches, including the one that retries.
                    Log.e("PARSE", e.getMessage());
                } else {
                    // Reached only when no row came back and there was no exception.
                    appInitListener.onVersionNotSupported();
                }
            }
        });
    }

    private void loadHeaderImages(final AppInitListener appInitListener) {
        // Polish-locale devices read the HeaderImage class as HeaderImagePl, and all others read
        // HeaderImageEN. Both branches fill the same helper.
        if (LocaleHelper.isInPoland()) {
            ParseQuery.<HeaderImagePl>getQuery("HeaderImage").findInBackground(new FindCallback<HeaderImagePl>() {
                @Override
                public void done(List<HeaderImagePl> data, ParseException e) {
                    // A start in a running process lists the banners afresh.
                    HeaderImagesHelper.clearInstance();
                    // On failure the helper stays empty, but the listener below is still called,
                    // so startup proceeds with no banners.
                    if (e == null) {
                        for(int i = 0; i < data.size(); i++  )
                        {
                            HeaderImagesHelper.getInstance().appendHeaderImagePl(data.get(i));
                        }
                    }
                    appInitListener.onHeaderImagesReady();
                }
            });
        } else {
            ParseQuery.<HeaderImageEn>getQuery("HeaderImageEN").findInBackground(new FindCallback<HeaderImageEn>() {
                @Override
                public void done(List<HeaderImageEn> data, ParseException e) {
                    // Cleared before appending, as in the Polish branch, so the list holds only
                    // this response.
                    HeaderImagesHelper.clearInstance();
                    if (e == null) {
                        for(int i = 0; i < data.size(); i++  )
                        {
                            HeaderImagesHelper.getInstance().appendHeaderImageEn(data.get(i));
                        }
                    }
                    // Called whether or not the query failed.
                    appInitListener.onHeaderImagesReady();
                }
            });
        }
    }

    public void getSupportedCountries(final Context context, final SupportedCountriesListener supportedCountriesListener) {
        ParseQuery query = ParseQuery.getQuery("SupportedCountry");
        // Sorted by name on the server, and the wrapping loop keeps that order.
        query.orderByAscending("name");
        query.findInBackground(new FindCallback<SupportedCountry>() {
            @Override
            public void done(List<SupportedCountry> list, ParseException e) {
                if (e == null) {
                    ArrayList<CountryViewModel> supportedCountries = new ArrayList<>();
                    for (SupportedCountry country : list) {
                        // Each country is wrapped with the given context, which therefore has to
                        // stay usable until the callback runs.
                        supportedCountries.add(new CountryViewModel(context, country));
                    }
                    supportedCountriesListener.onSupportedCountriesReady(supportedCountries);
                } else {
                    supportedCountriesListener.onError(e);
                }
            }
        });
    }

    /**
     * Takes the first CountryGroup whose code equals the argument. Errors go to onError rather
     * than to onCountryGroupReady.
     */
    public void getCountryGroup(String code, final CountryGroupListener countryGroupListener) {
        ParseQuery query = ParseQuery.getQuery("CountryGroup");
        query.whereEqualTo("code", code);
        query.getFirstInBackground(new GetCallback<CountryGroup>() {
            @Override
            public void done(CountryGroup countryGroup, ParseException e) {
                if (e == null) {
                    countryGroupListener.onCountryGroupReady(countryGroup);
                } else {
                    countryGroupListener.onError(e);
                }
            }
        });
    }

    /**
     * Uses the Java class's simple name as the Parse class name, so the two must match exactly,
     * then delegates to the query overload.
     */
    public <PO extends ParseObject> void getLocaleData(Class<PO> parseDataClass, CountryGroup countryGroup, ParseObjectListener<ParseObject> parseObjectListener) {
        String classSimpleName = parseDataClass.getSimpleName();

        getLocaleData(ParseQuery.getQuery(classSimpleName), countryGroup, parseObjectListener);
    }

    /**
     * Narrows any query to the given country group and returns only its first match, as a plain
     * ParseObject, to the listener.
     */
    public <PO extends ParseObject> void getLocaleData(ParseQuery<PO> parseQuery, CountryGroup countryGroup, final ParseObjectListener<ParseObject> parseObjectListener) {
        parseQuery.whereEqualTo("countryGroup", countryGroup);

        parseQuery.getFirstInBackground(new GetCallback<PO>() {
            @Override
            public void done(PO object, ParseException e) {
                if (e == null) {
                    parseObjectListener.onParseObjectReady(object);
                } else {
                    parseObjectListener.onError(e);
                }
            }
        });
    }
}
