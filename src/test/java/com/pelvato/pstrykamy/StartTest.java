/*
 * Drives the app end to end under Robolectric, from the splash screen's version check to the main
 * menu's tabs, banners, back handling and push receiver, against a running backend. Each test
 * launches or starts an activity through the shared AppTestSupport helpers, acts on real views
 * with click and waits with waitUntil, because backend replies arrive asynchronously. The
 * HeaderImagesHelper singleton holds the banners across launches, so it is cleared before every
 * test. One test edits a SupportedVersion row on the backend and puts it back in a finally block,
 * so later tests still pass the version check.
 */
package com.pelvato.pstrykamy;

import static com.pelvato.pstrykamy.AppTestSupport.click;
import static com.pelvato.pstrykamy.AppTestSupport.clickBanner;
import static com.pelvato.pstrykamy.AppTestSupport.finishAll;
import static com.pelvato.pstrykamy.AppTestSupport.launch;
import static com.pelvato.pstrykamy.AppTestSupport.master;
import static com.pelvato.pstrykamy.AppTestSupport.start;
import static com.pelvato.pstrykamy.AppTestSupport.topOfTab;
import static com.pelvato.pstrykamy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.parse.ParseUser;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.activities.SplashActivity;
import com.pelvato.pstrykamy.fragments.WebViewFragment;
import com.pelvato.pstrykamy.fragments.photo.PhotoFormatFragment;
import com.pelvato.pstrykamy.fragments.splash.OldVersionFragment;
import com.pelvato.pstrykamy.fragments.tshirts.TShirtSizeFragment;
import com.pelvato.pstrykamy.utils.HeaderImagesHelper;
import com.pelvato.pstrykamy.utils.parseutils.MyParsePushBroadcastReceiver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric runs the Android framework on the JVM, and its shadows let the tests fake the
 * network, dialogs, toasts and web views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Clearing the singleton makes each test's first launch load the banners afresh, which the
        // first test needs in order to count them after a second launch.
        HeaderImagesHelper.clearInstance();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failed ones included, so activities from one test do
        // not carry over into the next.
        finishAll();
    }

    @Test
    public void splashChecksTheVersionAndOpensTheMainMenuWithItsBanners() {
        // a session the backend no longer knows is dropped on the way
        AppTestSupport.logInNewUser(0);
        // After launch the current user must be null, so the launch path drops a session the
        // backend rejects instead of keeping it.
        AppTestSupport.endSessionElsewhere();
        MainActivity main = launch();
        assertNull(ParseUser.getCurrentUser());

        ViewPager tabs = main.findViewById(R.id.main_menu_view_pager);
        // Exactly four pages are expected; the tab test below maps its icons onto pages 0 to 3.
        assertEquals(4, tabs.getAdapter().getCount());
        List<String> banners = new ArrayList<>();
        // Collects the banner texts the launch loaded into the shared singleton, so the assertion
        // message can list them all if one is missing.
        for (int i = 0; i < HeaderImagesHelper.getInstance().getHeaderImages().size(); i++) {
            banners.add(HeaderImagesHelper.getInstance().getHeaderImages().get(i).getText());
        }
        assertTrue(banners.toString(), banners.contains("Photo prints") && banners.contains("Spring promotion"));
        // The second launch runs without clearInstance, so an equal size shows the banners were
        // not appended again; a first load of 3 must still read 3.
        launch(); // opened again while the process still runs
        assertEquals(banners.size(), HeaderImagesHelper.getInstance().getHeaderImages().size());
    }

    @Test
    public void offlineTheSplashOffersARetryAndAFailedCheckShowsTheOldVersionScreen() {
        // Keeps the real network info so the second half of the test can restore it; a null active
        // network makes the device read as offline.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<SplashActivity> splash = start(SplashActivity.class, null);
        // Offline, the splash shows an alert dialog whose positive button retries the check.
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offline);
        offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A different dialog instance means the retry ran and, with the network still null, raised
        // a new offline dialog.
        waitUntil("the retry", () -> ShadowAlertDialog.getLatestAlertDialog() != offline);

        // back online, but no supported version on the server: the check fails
        JSONObject version = master("GET", "/classes/SupportedVersion", null).optJSONArray("results").optJSONObject(0);
        String id = version.optString("objectId");
        // Changing versionCode makes the app's version check fail; the finally block writes the
        // other value back even when the wait times out.
        master("PUT", "/classes/SupportedVersion/" + id, "{\"versionCode\":37}");
        try {
            // Online again, the retry on the latest dialog now reaches the backend and gets the
            // failed check.
            shadowOf(cm).setActiveNetworkInfo(online);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The old version screen is found by its tag in the splash's own fragment manager, not
            // in the main activity.
            waitUntil("the old version screen", () -> splash.get().getSupportFragmentManager()
                    .findFragmentByTag(OldVersionFragment.TAG) != null);
        } finally {
            master("PUT", "/classes/SupportedVersion/" + id, "{\"versionCode\":38}");
        }
    }

    @Test
    public void tabsSwitchBackPopsAScreenAndTwoBacksOnHomeLeave() {
        MainActivity main = launch();
        ViewPager tabs = main.findViewById(R.id.main_menu_view_pager);

        // Icons and expected pages pair up by index: send shows 1, user 2, cart 3, and home brings
        // back 0.
        int[] icons = {R.id.main_menu_navbar_send, R.id.main_menu_navbar_user, R.id.main_menu_navbar_cart, R.id.main_menu_navbar_home};
        int[] shownTabs = {1, 2, 3, 0};
        for (int i = 0; i < icons.length; i++) {
            click(main.findViewById(icons[i]));
            assertEquals(shownTabs[i], tabs.getCurrentItem());
        }

        // A tap on the home item opens the t-shirt size screen inside the home tab; the wait is
        // needed because the screen appears asynchronously.
        click(main.findViewById(R.id.main_menu_item_container));
        waitUntil("the t-shirt size screen", () -> topOfTab(main) instanceof TShirtSizeFragment);
        // The first back press pops the pushed screen inside the tab rather than leaving the
        // activity.
        main.onBackPressed();
        waitUntil("the size screen popped", () -> !(topOfTab(main) instanceof TShirtSizeFragment));

        // With nothing left to pop on home, the first back press only shows the exit toast and the
        // activity stays open; the second one finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannersOpenThePromoPageThePhotoFormatsAndTheShirts() {
        MainActivity main = launch();

        // clickBanner picks the banner by its text, so the test does not depend on banner order.
        clickBanner(main, "Spring promotion");
        WebView promo = main.findViewById(R.id.promo_web_view);
        // The promo banner loads its page into the menu's own web view; the shadow records the URL
        // instead of loading it.
        assertEquals("http://127.0.0.1:1337/pages/promo.html", shadowOf(promo).getLastLoadedUrl());
        // Robolectric does not finish page loads by itself, so calling onPageFinished by hand runs
        // the code that makes the web view visible.
        shadowOf(promo).getWebViewClient().onPageFinished(promo, shadowOf(promo).getLastLoadedUrl());
        assertEquals(View.VISIBLE, promo.getVisibility());
        // Back hides the promo view instead of leaving the menu.
        main.onBackPressed();
        assertEquals(View.GONE, promo.getVisibility());

        clickBanner(main, "Photo prints");
        waitUntil("the photo formats", () -> topOfTab(main) instanceof PhotoFormatFragment);
        // Back from the formats screen returns to the banners, so the next banner can be clicked.
        main.onBackPressed();
        clickBanner(main, "T-shirts with your emblem");
        waitUntil("the t-shirt size screen", () -> topOfTab(main) instanceof TShirtSizeFragment);
    }

    @Test
    public void theTermsOpenInTheWebPageScreen() {
        // A logged-in user is needed so that the user tab shows the profile with its terms link,
        // not the login screen.
        AppTestSupport.logInNewUser(0);
        MainActivity main = launch();
        click(main.findViewById(R.id.main_menu_navbar_user));
        waitUntil("the profile", () -> main.findViewById(R.id.profile_terms_conditions) != null);

        click(main.findViewById(R.id.profile_terms_conditions));
        waitUntil("the terms page", () -> topOfTab(main) instanceof WebViewFragment);
        // The page's web view is looked up inside the top fragment's view, since the terms screen
        // is pushed on top of the tab.
        WebView page = topOfTab(main).getView().findViewById(R.id.profile_web_view);
        assertEquals(main.getString(R.string.contact_terms_conditions_url), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aPushThatIsOpenedStartsTheApp() {
        // This context records the intents handed to startActivitiesAsUser and returns 0 instead
        // of starting anything, so the test can see which activity the receiver opens.
        List<Intent> started = new ArrayList<>();
        android.content.ContextWrapper device = new android.content.ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public int startActivitiesAsUser(Intent[] intents, android.os.Bundle options, android.os.UserHandle user) {
                started.addAll(java.util.Arrays.asList(intents));
                return 0;
            }
        };
        // An open action with the push payload as a JSON extra, like a tapped notification.
        Intent push = new Intent("com.parse.push.intent.OPEN")
                .putExtra("com.parse.Data", "{\"alert\":\"Your prints are on the way\"}");
        // Checks that the manifest routes this action first to the app's own receiver before
        // calling it directly.
        List<android.content.pm.ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(push, 0);
        assertEquals(MyParsePushBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new MyParsePushBroadcastReceiver().onReceive(device, push);

        // The last recorded intent must target the splash, so opening a push starts the app from
        // its version check.
        assertEquals(SplashActivity.class.getName(), started.get(started.size() - 1).getComponent().getClassName());
    }
}
