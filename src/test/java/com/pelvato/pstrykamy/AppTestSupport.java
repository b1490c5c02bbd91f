package com.pelvato.pstrykamy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.parse.ParseUser;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.activities.SplashActivity;
import com.pelvato.pstrykamy.fragments.MainMenuFragment;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
     * Runs the main looper, its clock moving on, until the condition holds (at most 20 s).
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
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
}
