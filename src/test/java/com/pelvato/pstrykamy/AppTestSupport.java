package com.pelvato.pstrykamy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.activities.SplashActivity;
import com.pelvato.pstrykamy.fragments.MainMenuFragment;
import com.pelvato.pstrykamy.fragments.checkout.CheckoutFragment;
import com.pelvato.pstrykamy.fragments.photo.PhotoSourcesFragment;
import com.pelvato.pstrykamy.fragments.tshirts.TShirtCropFragment;
import com.pelvato.pstrykamy.fragments.tshirts.TShirtEmblemFragment;
import com.pelvato.pstrykamy.fragments.tshirts.TShirtPatternFragment;
import com.pelvato.pstrykamy.fragments.tshirts.TShirtSizeFragment;
import com.pelvato.pstrykamy.models.OrderAddress;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.cupsell.CupSellOrderHelper;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.shirts.ShirtOrderHelper;
import com.pelvato.pstrykamy.views.CropTemplateImageView;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: starting the app as its launcher does, waiting for the backend's answers on
 * the main looper, and the backend's master key for data the app cannot make itself.
 */
public final class AppTestSupport {

    public static final String PARSE_URL = "http://127.0.0.1:1337/parse";
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private AppTestSupport() {
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds (at most 60 s).
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps a view and lets the main thread settle, as a person's taps are apart in time.
     */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Leaves the activity for another app's screen (such as a sign-in) and comes back to it.
     */
    public static void comeBack(Activity activity) {
        for (ActivityController<?> controller : STARTED) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the main menu's banner that shows the text.
     */
    public static void clickBanner(MainActivity main, String text) {
        ViewPager pager = mainMenu(main).getView().findViewById(R.id.product_selection_view_pager);
        waitUntil("the banner " + text, () -> findPage(pager, text) != null);
        click(findPage(pager, text).findViewById(R.id.main_menu_slide_image));
    }

    private static View findPage(ViewPager pager, String text) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView label = pager.getChildAt(i).findViewById(R.id.main_menu_slide_text);
            if (label != null && text.contentEquals(label.getText())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        STARTED.add(controller);
        return controller;
    }

    /**
     * Starts the app from its launcher screen, with storage granted, and returns the main screen
     * once its menu shows.
     */
    public static MainActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> splash = start(SplashActivity.class, null);
        waitUntil("the splash to open the main screen",
                () -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        MainActivity main = start(MainActivity.class, shadowOf(splash.get()).getNextStartedActivity()).get();
        waitUntil("the main menu", () -> mainMenu(main) != null && mainMenu(main).isResumed());
        return main;
    }

    public static MainMenuFragment mainMenu(FragmentActivity activity) {
        return (MainMenuFragment) activity.getSupportFragmentManager().findFragmentByTag("main_menu");
    }

    /**
     * The screen on top of the current tab's stack.
     */
    public static Fragment topOfTab(MainActivity activity) {
        List<Fragment> children = mainMenu(activity).getCurrentTabFragment().getChildFragmentManager().getFragments();
        return children.isEmpty() ? null : children.get(children.size() - 1);
    }

    /** From the size screen: a type, size L, on to the patterns, whose two rows are returned. */
    public static RecyclerView patterns(MainActivity main, int typeButton) {
        waitUntil("the size screen", () -> topOfTab(main) instanceof TShirtSizeFragment);
        View size = topOfTab(main).getView();
        click(size.findViewById(typeButton));
        click(size.findViewById(R.id.size_l));
        click(size.findViewById(R.id.size_chosen_button));
        waitUntil("the patterns with prices", () -> topOfTab(main) instanceof TShirtPatternFragment
                && ((RecyclerView) topOfTab(main).getView().findViewById(R.id.t_shirts_recycler_view)).getChildCount() == 2);
        return topOfTab(main).getView().findViewById(R.id.t_shirts_recycler_view);
    }

    /** From a pattern: the device photo, a colour, the first emblem, filter 2, confirm; ends in the cart. */
    public static void design(MainActivity main, View pattern, int colour) {
        int inCart = ShirtOrderHelper.getInstance().getShirtOrderProducts().size();
        click(pattern);
        waitUntil("the device album", () -> topOfTab(main) instanceof PhotoSourcesFragment
                && grid(topOfTab(main), R.id.album_grid) != null);
        click(grid(topOfTab(main), R.id.album_grid).getChildAt(0));
        waitUntil("the device photos", () -> grid(topOfTab(main), R.id.photo_grid) != null);
        click(grid(topOfTab(main), R.id.photo_grid).getChildAt(0));

        waitUntil("the emblems", () -> topOfTab(main) instanceof TShirtEmblemFragment
                && grid(topOfTab(main), R.id.t_shirt_emblem_recycler) != null);
        click(grid(topOfTab(main), R.id.t_shirt_color_recycler).getChildAt(colour));
        click(grid(topOfTab(main), R.id.t_shirt_emblem_recycler).getChildAt(0));

        waitUntil("the photo under the template", () -> topOfTab(main) instanceof TShirtCropFragment
                && ((CropTemplateImageView) topOfTab(main).getView().findViewById(R.id.tshirt_crop_image)).getResult() != null);
        View crop = topOfTab(main).getView();
        RecyclerView filters = crop.findViewById(R.id.tshirt_crop_filters);
        waitUntil("the filtered thumbnails", () -> ((ImageView) filters.getChildAt(2).findViewById(R.id.filter_image)).getDrawable() != null);
        click(filters.getChildAt(2));
        assertEquals(2, CupSellOrderHelper.getInstance().getCurrentItem().getEffect());
        click(crop.findViewById(R.id.tshirt_crop_confirm));
        waitUntil("the cart", () -> ((ViewPager) main.findViewById(R.id.main_menu_view_pager)).getCurrentItem()
                == MainMenuFragment.CART_ITEM);
        assertEquals(inCart + 1, ShirtOrderHelper.getInstance().getShirtOrderProducts().size());
    }

    /** The list with that id on the screen once it is shown with rows, else null. */
    public static RecyclerView grid(Fragment screen, int id) {
        RecyclerView grid = screen.getView().findViewById(id);
        return grid != null && grid.isShown() && grid.getChildCount() > 0 ? grid : null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Whether the app's busy spinner (a progress dialog) shows. */
    public static boolean spinnerShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the app, fills the cart once the locale's currency is known and opens the checkout
     * from the cart.
     */
    public static MainActivity openCheckout(Runnable fill) {
        MainActivity main = launch();
        waitUntil("the locale and the albums", () -> PhotoOrderHelper.getInstance().getExchangeRate() != null
                && ShirtOrderHelper.getInstance().getCurrency() != null && PhotoOrderHelper.getInstance().getAlbumsList() != null);
        fill.run();
        EventBus.getDefault().post(new MiscBus.PhotoCountChangeEvent());
        click(main.findViewById(R.id.main_menu_navbar_cart));
        click(topOfTab(main).getView().findViewById(R.id.go_to_checkout));
        waitUntil("the checkout", () -> topOfTab(main) instanceof CheckoutFragment);
        waitUntil("the balance", () -> text(main, R.id.account_balance_text).startsWith("Account balance"));
        return main;
    }

    /** The first seeded row of the class with these keys and values. */
    public static <T extends ParseObject> T seeded(Class<T> type, Object... keysAndValues) {
        try {
            ParseQuery<T> query = ParseQuery.getQuery(type);
            for (int i = 0; i < keysAndValues.length; i += 2) {
                query.whereEqualTo((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            return query.getFirst();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Saves an address in Warsaw on that street in the current user's address book. */
    public static OrderAddress saveAddress(String street) {
        try {
            OrderAddress address = new OrderAddress();
            address.setName("Jan Kowalski");
            address.setStreet(street);
            address.setHouseNumber("1");
            address.setPostCode("00-950");
            address.setCity("Warszawa");
            address.setCountry("Poland");
            address.setPhone("500600700");
            address.put("user", ParseUser.getCurrentUser());
            address.put("deletedByUser", false);
            address.save();
            return address;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static String pointer(String className, String id) {
        return "{\"__type\":\"Pointer\",\"className\":\"" + className + "\",\"objectId\":\"" + id + "\"}";
    }

    /**
     * Starts a test from an empty cart, in the US locale, with no sticky event left by an earlier
     * test.
     */
    public static void emptyCart() {
        java.util.Locale.setDefault(java.util.Locale.US);
        PhotoOrderHelper.clearInstance();
        ShirtOrderHelper.getInstance().resetOrder();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Ends every activity the test started and the session it logged in, so the next test starts
     * clean (the event bus and Parse live as long as the test JVM).
     */
    public static void finishAll() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        STARTED.clear();
        ParseUser.logOut();
    }

    /**
     * Signs up and logs in a new user (the e-mail as its name, as the app does) whose balance is
     * set to the given grosze.
     */
    public static ParseUser logInNewUser(int balance) {
        try {
            ParseUser user = new ParseUser();
            String email = "u" + System.nanoTime() + "@test.local";
            user.setUsername(email);
            user.setEmail(email);
            user.setPassword("secret1");
            user.signUp();
            String where = java.net.URLEncoder.encode("{\"owner\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\""
                    + user.getObjectId() + "\"}}", "UTF-8");
            String balanceId = master("GET", "/classes/Balance?where=" + where, null)
                    .getJSONArray("results").getJSONObject(0).getString("objectId");
            master("PUT", "/classes/Balance/" + balanceId, "{\"amount\":" + balance + "}");
            return user;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Ends the current user's session on the backend, as signing out on another device does.
     */
    public static void endSessionElsewhere() {
        try {
            String session = master("GET", "/sessions?where=" + java.net.URLEncoder.encode("{\"sessionToken\":\""
                    + ParseUser.getCurrentUser().getSessionToken() + "\"}", "UTF-8"), null)
                    .getJSONArray("results").getJSONObject(0).getString("objectId");
            master("DELETE", "/sessions/" + session, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A REST call with the master key; body may be null.
     */
    public static JSONObject master(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(PARSE_URL + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("X-Parse-Application-Id", "pstrykamy");
            c.setRequestProperty("X-Parse-Master-Key", "pstrykamy-master");
            c.setRequestProperty("Content-Type", "application/json");
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Puts one photo (a 400x300 PNG) on the device, as its media store lists it; returns its path.
     */
    public static String onePhotoOnTheDevice() {
        try {
            java.io.File photo = new java.io.File(java.nio.file.Files.createTempDirectory("camera").toFile(), "holiday.png");
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
            image.getGraphics().fillRect(100, 50, 200, 200);
            javax.imageio.ImageIO.write(image, "png", photo);
            photosOnTheDevice(java.util.Collections.singletonList(photo.getAbsolutePath()));
            return photo.getAbsolutePath();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The device's media store lists these photo files, in this order.
     */
    public static void photosOnTheDevice(List<String> paths) {
        DevicePhotos.paths = new ArrayList<>(paths);
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, new DevicePhotos());
    }

    /** The device's media store, with the photos of photosOnTheDevice. */
    public static class DevicePhotos extends android.content.ContentProvider {
        static List<String> paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{
                    android.provider.MediaStore.Images.Media._ID, android.provider.MediaStore.Images.Media.DATA});
            for (int i = 0; i < paths.size(); i++) {
                cursor.addRow(new Object[]{i + 1, paths.get(i)});
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The controller that started the activity, to take it through its life as the system does
     * (stop and start again, recreate).
     */
    public static ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : STARTED) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("the activity was not started by start()");
    }
}
