/*
 * Tests the account's rules at three depths: the form validator on a bare activity, the profile's
 * reading of a discount reply, and the promo check run by a real launch against the backend.
 * Results are read from the latest alert dialog through AccountTest.message, and the promo test
 * learns when the app's check is done by subscribing to the EventBus. A fresh Wi-Fi address from
 * AccountTest.thisDevice keeps the promo uses recorded here apart from other tests.
 */
package com.pelvato.pstrykamy.account;

import static com.pelvato.pstrykamy.AppTestSupport.clickBanner;
import static com.pelvato.pstrykamy.AppTestSupport.finishAll;
import static com.pelvato.pstrykamy.AppTestSupport.launch;
import static com.pelvato.pstrykamy.AppTestSupport.logInNewUser;
import static com.pelvato.pstrykamy.AppTestSupport.master;
import static com.pelvato.pstrykamy.AppTestSupport.topOfTab;
import static com.pelvato.pstrykamy.AppTestSupport.waitUntil;
import static com.pelvato.pstrykamy.account.AccountTest.message;
import static com.pelvato.pstrykamy.account.AccountTest.openProfileTab;
import static com.pelvato.pstrykamy.account.AccountTest.promoSubtitle;
import static com.pelvato.pstrykamy.account.AccountTest.thisDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.fragments.photo.PhotoFormatFragment;
import com.pelvato.pstrykamy.fragments.profile.ProfileFragment;
import com.pelvato.pstrykamy.utils.StringUtils;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;

/**
 * The rules the account rests on: the login form's checks, the discount reply's reading and
 * the promo's month rule.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so no activity carries over.
        finishAll();
    }

    @Test
    public void theFormWantsPasswordsWithoutSpacesAndAWellFormedEmail() {
        // A bare Robolectric activity is enough as the context the validator shows its dialogs in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // A password with a space fails with the password message; an e-mail without a dot in its
        // domain fails with the e-mail message.
        assertFalse(StringUtils.validateUserData(activity, "ann@test.local", "two words"));
        assertEquals(activity.getString(R.string.enter_password), message());
        assertFalse(StringUtils.validateUserData(activity, "ann@test", "secret1"));
        assertEquals(activity.getString(R.string.email_failure), message());
        // the profile's form: the new and the old password
        assertFalse(StringUtils.validateUserData(activity, "ann@test.local", "secret2", ""));
        assertEquals(activity.getString(R.string.enter_password), message());
        assertTrue(StringUtils.validateUserData(activity, "ann+1@test.co.uk", "secret2", "secret1"));
    }

    @Test
    public void aDiscountReplyWithoutJsonOrWithoutAReadableDateShowsOnlyTheTitle() {
        logInNewUser(0);
        MainActivity main = launch();
        openProfileTab(main, ProfileFragment.class);
        ProfileFragment profile = (ProfileFragment) topOfTab(main);

        // "OK" is not JSON, and the second reply's date is not ISO, so in both cases only the
        // success title is shown, without a discount line.
        profile.showDiscountSuccess("OK");
        assertEquals(main.getString(R.string.discount_activate_success), message());
        profile.showDiscountSuccess("{\"value\":\"5\",\"dateLimit\":{\"iso\":\"31.12.2099\"}}");
        assertEquals(main.getString(R.string.discount_activate_success), message());
    }

    @Test
    public void aPromoUseEarlierThisMonthEndsThePromoForThisDevice() {
        // A use one second ago falls in the current month for this test's fresh device address.
        master("POST", "/classes/Promo15Uses", "{\"DeviceID\":\"" + thisDevice() + "\",\"dateUsed\":{\"__type\":\"Date\",\"iso\":\""
                + Instant.now().minusSeconds(1) + "\"}}");
        // The subscriber is registered before launch so it cannot miss the event, and the finally
        // block unregisters it so it does not outlive the test.
        PromoChecks checks = new PromoChecks();
        EventBus.getDefault().register(checks);
        try {
            logInNewUser(0);
            MainActivity main = launch();
            // Opening the formats only after the check event makes the subtitle reflect this
            // device's use.
            waitUntil("the promo check", () -> checks.done);
            clickBanner(main, "Photo prints");
            waitUntil("the promo format", () -> topOfTab(main) instanceof PhotoFormatFragment && promoSubtitle(topOfTab(main)) != null);
            assertEquals(main.getString(R.string.photo_format_discount_promo_used), promoSubtitle(topOfTab(main)));
        } finally {
            EventBus.getDefault().unregister(checks);
        }
    }

    /**
     * EventBus finds the onEvent method by its name and event type.
     */
    public static class PromoChecks {
        /**
         * Volatile because the event's posting thread writes it while the waitUntil loop reads it.
         */
        volatile boolean done;

        public void onEvent(MiscBus.RefreshPhotoFormatDiscount event) {
            done = true;
        }
    }
}
