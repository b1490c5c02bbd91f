/*
 * Sets up process-wide services when the app starts. It registers the app's ParseObject
 * subclasses, then initializes Parse with the id, client key and server URL from string resources,
 * followed by the Facebook login helper. A static flag makes this Parse step run at most once per
 * process. Each Application instance then builds its own dependency component. Activities,
 * fragments, view models and the upload service fetch that component through getComponent() to
 * inject themselves. The Google Analytics tracker is separate and is made lazily on first request.
 */
package com.pelvato.pstrykamy;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;
import com.parse.ParseFacebookUtils;
import com.parse.ParseObject;
import com.pelvato.pstrykamy.models.Frame;
import com.pelvato.pstrykamy.models.HeaderImageEn;
import com.pelvato.pstrykamy.models.HeaderImagePl;
import com.pelvato.pstrykamy.models.Order;
import com.pelvato.pstrykamy.models.OrderAddress;
import com.pelvato.pstrykamy.models.OrderDetail;
import com.pelvato.pstrykamy.models.PackagingType;
import com.pelvato.pstrykamy.models.PercentageDiscount;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.models.PhotoFormat;
import com.pelvato.pstrykamy.models.PhotoPaperType;
import com.pelvato.pstrykamy.models.PostageType;
import com.pelvato.pstrykamy.models.Promo15Address;
import com.pelvato.pstrykamy.models.Promo15Uses;
import com.pelvato.pstrykamy.models.SupportedCountry;
import com.pelvato.pstrykamy.models.SupportedVersion;
import com.pelvato.pstrykamy.models.UsedPromoPositions;
import com.pelvato.pstrykamy.models.parse.Balance;
import com.pelvato.pstrykamy.models.parse.CountryGroup;
import com.pelvato.pstrykamy.models.parse.CupSellMarkUp;
import com.pelvato.pstrykamy.models.parse.Currency;
import com.pelvato.pstrykamy.models.parse.ExchangeRate;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtOrder;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtPostage;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtPrices;
import com.pelvato.pstrykamy.models.shirtmodels.ShirtProduct;
import com.pelvato.pstrykamy.modules.PicadoAppModule;
import com.pelvato.pstrykamy.utils.analytics.Analytics;
import com.pelvato.pstrykamy.utils.cupsell.CupSellOrder;

public class PicadoApplication extends Application {

    /**
     * The flag is static so it outlives a single Application instance. It is only read and written
     * in onCreate, which Android calls on the main thread.
     */
    private static boolean parseInitialized;

    private PicadoComponent component;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Parse keeps its set-up for the life of the process, which may see more than one
        // Application (a test host does).
        if (!parseInitialized) {
            // Subclasses are registered before Parse.initialize, as the Parse SDK requires, so
            // that query results come back as these model types.
            registerParseSubclasses();
            Parse.initialize(new Parse.Configuration.Builder(this)
                    .applicationId(getString(R.string.parse_app_id))
                    .clientKey(getString(R.string.parse_client_key))
                    .server(getString(R.string.parse_server_url))
                    .build());
            // ParseFacebookUtils needs Parse to be initialized already, so this call comes after
            // Parse.initialize.
            ParseFacebookUtils.initialize(this);
            // The flag is set only after both initializations return, so if one of them throws, a
            // later onCreate tries again.
            parseInitialized = true;
        }
        // Rebuilt on every onCreate, outside the flag, so each Application instance holds its own
        // component and singletons.
        component = DaggerPicadoComponent.builder()
                .picadoAppModule(new PicadoAppModule(this))
                .build();
    }

    /**
     * A model class must be listed here before it can be used as a typed Parse object; the order
     * of the calls does not matter.
     */
    private void registerParseSubclasses() {
        ParseObject.registerSubclass(OrderAddress.class);
        ParseObject.registerSubclass(Balance.class);
        ParseObject.registerSubclass(CountryGroup.class);
        ParseObject.registerSubclass(CupSellMarkUp.class);
        ParseObject.registerSubclass(CupSellOrder.class);
        ParseObject.registerSubclass(Currency.class);
        ParseObject.registerSubclass(ExchangeRate.class);
        ParseObject.registerSubclass(HeaderImagePl.class);
        ParseObject.registerSubclass(HeaderImageEn.class);
        ParseObject.registerSubclass(PackagingType.class);
        ParseObject.registerSubclass(PercentageDiscount.class);
        ParseObject.registerSubclass(Photo.class);
        ParseObject.registerSubclass(PhotoFormat.class);
        ParseObject.registerSubclass(PhotoPaperType.class);
        ParseObject.registerSubclass(PostageType.class);
        ParseObject.registerSubclass(Promo15Address.class);
        ParseObject.registerSubclass(Promo15Uses.class);
        ParseObject.registerSubclass(ShirtOrder.class);
        ParseObject.registerSubclass(ShirtPostage.class);
        ParseObject.registerSubclass(ShirtPrices.class);
        ParseObject.registerSubclass(ShirtProduct.class);
        ParseObject.registerSubclass(SupportedCountry.class);
        ParseObject.registerSubclass(SupportedVersion.class);
        ParseObject.registerSubclass(UsedPromoPositions.class);
        ParseObject.registerSubclass(Frame.class);
        ParseObject.registerSubclass(Order.class);
        ParseObject.registerSubclass(OrderDetail.class);
    }

    /**
     * Returns null until onCreate has run; the base activity and fragment only call this from
     * their own onCreate, which comes later.
     */
    public PicadoComponent getComponent() {
        return component;
    }

    /**
     * The screen-view tracker, made on first use.
     */
    synchronized public Tracker getDefaultTracker() {
        // The method is synchronized, so the null check and the creation happen as one step and
        // concurrent callers all get the same tracker.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(Analytics.GA_KEY);
        }
        return tracker;
    }
}
