/*
 * Tests the account screens from the profile tab against the backend: login, registration,
 * Facebook, password reset, logout, profile editing, avatar, discounts and support mail. Each test
 * prepares users and data with logInNewUser and the master REST helper, launches MainActivity,
 * opens the tab with openProfileTab, and drives real views with click and type. Outcomes are read
 * from the latest alert dialog through message and title, from toasts, from ParseUser and from the
 * backend. Helpers fail a test only through waitUntil timeouts or assertions, and several of them
 * are shared with AccountRulesTest. setUp fixes the locale and clears the PhotoOrderHelper
 * singleton, because both carry over between tests.
 */
package com.pelvato.pstrykamy.account;

import static com.pelvato.pstrykamy.AppTestSupport.click;
import static com.pelvato.pstrykamy.AppTestSupport.clickBanner;
import static com.pelvato.pstrykamy.AppTestSupport.controllerOf;
import static com.pelvato.pstrykamy.AppTestSupport.finishAll;
import static com.pelvato.pstrykamy.AppTestSupport.launch;
import static com.pelvato.pstrykamy.AppTestSupport.logInNewUser;
import static com.pelvato.pstrykamy.AppTestSupport.mainMenu;
import static com.pelvato.pstrykamy.AppTestSupport.master;
import static com.pelvato.pstrykamy.AppTestSupport.spinnerShown;
import static com.pelvato.pstrykamy.AppTestSupport.text;
import static com.pelvato.pstrykamy.AppTestSupport.topOfTab;
import static com.pelvato.pstrykamy.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.facebook.FacebookActivity;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.pelvato.pstrykamy.AppTestSupport;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.pelvato.pstrykamy.fragments.MainMenuFragment;
import com.pelvato.pstrykamy.fragments.photo.PhotoFormatFragment;
import com.pelvato.pstrykamy.fragments.profile.ChooseProfileFragment;
import com.pelvato.pstrykamy.fragments.profile.ChooseProfileGridFragment;
import com.pelvato.pstrykamy.fragments.profile.LoginFragment;
import com.pelvato.pstrykamy.fragments.profile.ProfileFragment;
import com.pelvato.pstrykamy.fragments.profile.ResetPasswordFragment;
import com.pelvato.pstrykamy.models.PostageType;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.PrefHelper;
import com.pelvato.pstrykamy.utils.dropbox.DropboxHelper;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Locale;

/**
 * The account, each case from the profile tab against the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // A fixed locale keeps the balance's number format steady for the text compared in the
        // profile test.
        Locale.setDefault(Locale.US);
        // Clears the order singleton, since the promo test sets a postage type and a discount on
        // it.
        PhotoOrderHelper.clearInstance();
    }

    @After
    public void tearDown() {
        finishAll();
    }

    @Test
    public void logInWithEmailAndPasswordAndItsMessages() {
        // loggedOutUser gives an existing account with password "secret1" and nobody logged in, so
        // the tab opens on the login screen.
        String email = loggedOutUser();
        MainActivity main = launch();
        View login = openProfileTab(main, LoginFragment.class);

        // An empty form is refused before the password is checked; only the third try, with both
        // fields filled, reaches the backend, which is why its error must be waited for.
        click(login.findViewById(R.id.login_button));
        assertEquals(main.getString(R.string.enter_email), message());
        type(login, R.id.login_email_input, email);
        click(login.findViewById(R.id.login_button));
        assertEquals(main.getString(R.string.enter_password), message());
        type(login, R.id.login_password_edit_text, "wrong1");
        click(login.findViewById(R.id.login_button));
        waitUntil("the login error", () -> message().startsWith(main.getString(R.string.login_error)));

        // typed with capitals: the app lower-cases the e-mail
        type(login, R.id.login_email_input, email.toUpperCase());
        type(login, R.id.login_password_edit_text, "secret1");
        click(login.findViewById(R.id.login_button));
        waitUntil("the profile", () -> topOfTab(main) instanceof ProfileFragment);
        // The stored username matches the original e-mail, not the upper-cased input.
        assertEquals(email, ParseUser.getCurrentUser().getUsername());
        // A login from this app also sets the user's "system" field to "android".
        assertEquals("android", ParseUser.getCurrentUser().getString("system"));
    }

    @Test
    public void registerANewEmailWithABalanceOfZeroAndATakenOneIsRefused() throws Exception {
        String taken = loggedOutUser();
        MainActivity main = launch();
        View login = openProfileTab(main, LoginFragment.class);
        // The first link in the registration notice must be the terms and the second the privacy
        // policy, so their order in the text matters.
        android.text.Spanned terms = (android.text.Spanned) ((TextView) login.findViewById(R.id.reg_privacy)).getText();
        android.text.style.URLSpan[] links = terms.getSpans(0, terms.length(), android.text.style.URLSpan.class);
        assertEquals(main.getString(R.string.contact_terms_conditions_url), links[0].getURL());
        assertEquals(main.getString(R.string.contact_privacy_policy_url), links[1].getURL());
        type(login, R.id.login_email_input, taken);
        type(login, R.id.login_password_edit_text, "secret2");
        // Registering an e-mail that is already taken shows a prompt and stays on the login
        // screen.
        click(login.findViewById(R.id.register_button));
        waitUntil("the prompt", () -> main.getString(R.string.already_registered_prompt).equals(message()));
        assertTrue(topOfTab(main) instanceof LoginFragment);

        // nanoTime makes the e-mail unique per run, and the mixed case checks that the saved
        // username is lower-cased.
        String email = "New" + System.nanoTime() + "@Test.Local";
        type(login, R.id.login_email_input, email);
        click(login.findViewById(R.id.register_button));
        waitUntil("the profile", () -> topOfTab(main) instanceof ProfileFragment);
        ParseUser user = ParseUser.getCurrentUser();
        assertEquals(email.toLowerCase(), user.getUsername());
        // A new account starts with "none" as its picture URL and a Balance row with amount 0
        // owned by the user.
        assertEquals("none", user.getString("profile_picture_url"));
        assertEquals(0, ParseQuery.getQuery("Balance").whereEqualTo("owner", user).getFirst().getInt("amount"));
    }

    @Test
    public void theFacebookButtonStartsTheSdksLoginAndACancelHidesTheSpinner() {
        MainActivity main = launch();
        View login = openProfileTab(main, LoginFragment.class);

        // The Facebook SDK's screen is started for a result; the shadow records the intent instead
        // of opening it.
        click(login.findViewById(R.id.facebook_button));
        Intent facebook = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());

        // a spinner left up while the SDK's screen showed
        Misc.showSpinner(main, true);
        assertTrue(spinnerShown());
        // Delivering a cancelled result must hide the spinner, keep nobody logged in, stay on the
        // login screen and show no dialog.
        shadowOf(main).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        waitUntil("the login given up", () -> !spinnerShown());
        assertNull(ParseUser.getCurrentUser());
        assertTrue(topOfTab(main) instanceof LoginFragment);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void resetThePasswordRefusesBadAndFacebookEmailsAndMailsTheRest() throws Exception {
        String email = loggedOutUser();
        String facebookEmail = loggedOutUser();
        // The Facebook link is written straight into the database, because the REST API will not
        // accept it.
        linkToFacebook(facebookEmail);
        MainActivity main = launch();
        openProfileTab(main, LoginFragment.class);

        View reset = openReset(main);
        // Text without an at sign is refused locally; an unknown but well-formed address is
        // refused only after the backend answers, hence the wait.
        type(reset, R.id.reset_password_email_input, "no-email");
        click(reset.findViewById(R.id.reset_password_btn));
        assertEquals(main.getString(R.string.enter_email), message());
        type(reset, R.id.reset_password_email_input, "nobody" + System.nanoTime() + "@test.local");
        click(reset.findViewById(R.id.reset_password_btn));
        waitUntil("the unknown e-mail refused", () -> main.getString(R.string.email_failure).equals(message()));

        // An account linked to Facebook gets no reset; the app tells the user to log in with
        // Facebook and stays on the login screen.
        type(reset, R.id.reset_password_email_input, facebookEmail);
        click(reset.findViewById(R.id.reset_password_btn));
        waitUntil("the Facebook answer", () -> main.getString(R.string.reset_password_login_with_facebook).equals(message()));
        assertTrue(topOfTab(main) instanceof LoginFragment);

        // typed with capitals: the app lower-cases the e-mail
        reset = openReset(main);
        type(reset, R.id.reset_password_email_input, email.toUpperCase());
        click(reset.findViewById(R.id.reset_password_btn));
        waitUntil("the reset", () -> main.getString(R.string.reset_password_success).equals(message()));
        assertTrue(topOfTab(main) instanceof LoginFragment);
        // The backend writes each mail it sends to this log, asynchronously, so the test polls
        // until the address appears.
        File mails = new File("stubs/server/.data/mail.log");
        waitUntil("the reset mail", () -> mails.exists() && read(mails).contains("To: " + email));
        // Only the e-mail account got mail; the refused Facebook account did not.
        assertTrue(!read(mails).contains("To: " + facebookEmail));
    }

    @Test
    public void logOutAsksFirstAndTheProfileDisconnectsDropbox() {
        logInNewUser(3940);
        // A stored Dropbox token makes the profile show its disconnect button.
        new PrefHelper(RuntimeEnvironment.getApplication()).saveDropboxToken("earlier-session");
        MainActivity main = launch();
        View profile = openProfileTab(main, ProfileFragment.class);
        // The menu's balance is remembered, so the test can check that a cancelled logout leaves
        // it unchanged.
        TextView menuBalance = mainMenu(main).getView().findViewById(R.id.account_balance_text);
        waitUntil("the balance", () -> menuBalance.getText().length() > 0);
        String balance = menuBalance.getText().toString();

        waitUntil("the Dropbox button", () -> profile.findViewById(R.id.profile_dropbox_logout).getVisibility() == View.VISIBLE);
        click(profile.findViewById(R.id.profile_dropbox_logout));
        // Confirming the disconnect hides the button, ends Dropbox access and removes the stored
        // token.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(View.GONE, profile.findViewById(R.id.profile_dropbox_logout).getVisibility());
        assertTrue(!DropboxHelper.getInstance().hasDropboxAccess());
        assertNull(new PrefHelper(main).getDropboxToken());

        click(profile.findViewById(R.id.profile_logout));
        // The negative button cancels the logout: the user, the balance and the profile stay.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertNotNull(ParseUser.getCurrentUser());
        assertEquals(balance, menuBalance.getText().toString());
        assertTrue(topOfTab(main) instanceof ProfileFragment);

        click(profile.findViewById(R.id.profile_logout));
        // Confirming the logout returns to the login screen, with no user and an empty menu
        // balance.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil("the login screen", () -> topOfTab(main) instanceof LoginFragment);
        assertNull(ParseUser.getCurrentUser());
        assertEquals("", menuBalance.getText().toString());
    }

    @Test
    public void theProfileShowsNameEmailAvatarAndBalanceInTheLocaleCurrency() throws Exception {
        ParseUser user = logInNewUser(3940);
        // The first banner's stored file is reused as the avatar, so the test needs no upload of
        // its own.
        JSONObject banner = master("GET", "/classes/HeaderImageEN?limit=1", null).getJSONArray("results").getJSONObject(0);
        // Parse's REST API reads an object with "__type":"File" as a file reference; fetch then
        // brings the new fields into the local user.
        master("PUT", "/users/" + user.getObjectId(), "{\"name\":\"Ann Smith\",\"avatar_file\":"
                + banner.getJSONObject("headerImage").put("__type", "File") + "}");
        user.fetch();
        MainActivity main = launch();
        View profile = openProfileTab(main, ProfileFragment.class);

        assertEquals("Ann Smith", text(profile, R.id.profile_name));
        assertEquals(user.getEmail(), text(profile, R.id.profile_email));
        waitUntil("the balance", () -> text(profile, R.id.account_balance_text).length() > 0);
        assertEquals("Account balance: 10.00 €", text(profile, R.id.account_balance_text));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.account_view).getVisibility());
        ImageView avatar = profile.findViewById(R.id.profile_picture);
        // Glide keeps its request in the view's tag, so a completed request means the avatar has
        // loaded.
        waitUntil("the avatar", () -> avatar.getTag() instanceof Request && ((Request) avatar.getTag()).isComplete());

        // editing hides the balance, cancelling shows it again
        click(avatar);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_edit_header).getVisibility());
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.account_view).getVisibility());
        click(profile.findViewById(R.id.profile_change_password_cancel_button));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.account_view).getVisibility());
    }

    @Test
    public void changeEmailAndPasswordRefusesAWrongOldPasswordThenTheNewOnesLogIn() throws Exception {
        logInNewUser(0);
        MainActivity main = launch();
        View profile = openProfileTab(main, ProfileFragment.class);
        click(profile.findViewById(R.id.edit_profile_data_image_view));
        click(profile.findViewById(R.id.profile_change_password_cancel_button));
        // For this zero-balance user the account view stays gone after cancel, unlike the visible
        // view of the funded user above.
        assertEquals(View.GONE, profile.findViewById(R.id.account_view).getVisibility());

        click(profile.findViewById(R.id.edit_profile_data_image_view));
        String email = "Changed" + System.nanoTime() + "@Test.Local";
        type(profile, R.id.profile_change_password_email, email);
        type(profile, R.id.profile_old_password_edit_text, "wrong1");
        type(profile, R.id.profile_new_password_edit_text, "secret2");
        // A wrong old password is refused by the backend, which the app reports as a toast, not a
        // dialog.
        click(profile.findViewById(R.id.profile_change_password_save_button));
        waitUntil("the refusal", () -> main.getString(R.string.user_data_change_failure).equals(ShadowToast.getTextOfLatestToast()));

        type(profile, R.id.profile_old_password_edit_text, "secret1");
        type(profile, R.id.profile_new_password_edit_text, "secret2");
        click(profile.findViewById(R.id.profile_change_password_save_button));
        waitUntil("the change", () -> main.getString(R.string.user_data_change_success).equals(ShadowToast.getTextOfLatestToast()));
        // After a successful change the profile is rebuilt, so the top fragment's view differs
        // from the one held here.
        waitUntil("the new profile", () -> topOfTab(main) instanceof ProfileFragment && topOfTab(main).getView() != profile);

        // as the login screen sends it: lower-cased
        ParseUser.logOut();
        // Logging in directly proves the backend stored both the lower-cased e-mail and the new
        // password.
        assertEquals(email.toLowerCase(), ParseUser.logIn(email.toLowerCase(), "secret2").getEmail());
    }

    @Test
    public void aProfilePictureChosenFromTheDeviceAlbumsIsSavedOnTheUserAndShown() throws Exception {
        // Gives the device one album holding one photo, so the first cell of each grid is known.
        AppTestSupport.onePhotoOnTheDevice();
        ParseUser user = logInNewUser(0);
        MainActivity main = launch();
        View profile = openProfileTab(main, ProfileFragment.class);

        // The path runs from the avatar to the placeholder, the album grid, the first album's
        // photo grid and its first photo, then back to the profile.
        click(profile.findViewById(R.id.profile_picture));
        click(profile.findViewById(R.id.profile_placeholder));
        waitUntil("the device albums", () -> topOfTab(main) instanceof ChooseProfileFragment && cells(topOfTab(main), R.id.album_grid) > 0);
        click(((RecyclerView) topOfTab(main).getView().findViewById(R.id.album_grid)).getChildAt(0));
        waitUntil("the album's photos", () -> topOfTab(main) instanceof ChooseProfileGridFragment && cells(topOfTab(main), R.id.photo_grid) > 0);
        click(((RecyclerView) topOfTab(main).getView().findViewById(R.id.photo_grid)).getChildAt(0));
        waitUntil("back on the profile", () -> topOfTab(main) instanceof ProfileFragment);

        // Saving keeps the header visible and stores the picture on the user; the backend's file
        // name is only checked for its ending.
        click(profile.findViewById(R.id.profile_change_password_save_button));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_header).getVisibility());
        ImageView avatar = profile.findViewById(R.id.profile_picture);
        waitUntil("the saved avatar shown", () -> avatar.getTag() instanceof Request && ((Request) avatar.getTag()).isComplete());
        JSONObject saved = master("GET", "/users/" + user.getObjectId(), null);
        assertTrue(saved.getJSONObject("avatar_file").getString("name").endsWith("file.jpg"));
    }

    @Test
    public void thePictureChoiceKeepsItsSpacingWhenTheAppComesBack() {
        AppTestSupport.onePhotoOnTheDevice();
        logInNewUser(0);
        MainActivity main = launch();
        View profile = openProfileTab(main, ProfileFragment.class);
        click(profile.findViewById(R.id.profile_picture));
        click(profile.findViewById(R.id.profile_placeholder));
        waitUntil("the device albums", () -> topOfTab(main) instanceof ChooseProfileFragment && cells(topOfTab(main), R.id.album_grid) > 0);
        RecyclerView albums = topOfTab(main).getView().findViewById(R.id.album_grid);
        // Coming back to the activity must not add a second spacing decoration to the album grid;
        // the count stays 1.
        controllerOf(main).pause().stop().restart().resume();
        assertEquals(1, albums.getItemDecorationCount());
        // The grid reloads after resuming, so the test waits for the spinner to go.
        waitUntil("the albums listed again", () -> !spinnerShown());
    }

    @Test
    public void promoFollowsThisDevicesUsesAndACodeLowersTheOrderOrFails() throws Exception {
        // A use dated one month back, for this test's own address, falls outside the current
        // month, so the promo must still be offered at the end.
        String mac = thisDevice();
        master("POST", "/classes/Promo15Uses", "{\"DeviceID\":\"" + mac + "\",\"dateUsed\":{\"__type\":\"Date\",\"iso\":\""
                + ZonedDateTime.now().minusMonths(1).toInstant() + "\"}}");
        logInNewUser(0);
        MainActivity main = launch();
        View profile = openProfileTab(main, ProfileFragment.class);

        // An unknown code sets the failure dialog's title; its negative button dismisses it before
        // the next code.
        activate(profile, "NO-SUCH-CODE");
        waitUntil("the failure", () -> main.getString(R.string.discount_activate_failed).equals(title()));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));

        // Sets courier postage so the order has a price before the discount.
        PostageType courier = ParseQuery.getQuery(PostageType.class).whereEqualTo("nameEN", "Courier").getFirst();
        PhotoOrderHelper.getInstance().setPostageType(courier);
        int total = PhotoOrderHelper.getInstance().calculatePrice();
        activate(profile, "SPRING5");
        // The success dialog adds the discount line built from the backend's reply to the success
        // text.
        waitUntil("the success", () -> message().equals(main.getString(R.string.discount_activate_success)
                + "\n\nDo 31.12.2099 masz 5% rabatu na zakupy!"));
        waitUntil("the discount applied", () -> PhotoOrderHelper.getInstance().getPercentageDiscount() != null);
        // The new price must be 95% of the old one, within 1; a total of 2000 must give 1900, plus
        // or minus 1.
        assertEquals(total * 0.95, PhotoOrderHelper.getInstance().calculatePrice(), 1);

        // a use only last month leaves this device the promo
        click(main.findViewById(R.id.main_menu_navbar_home));
        clickBanner(main, "Photo prints");
        // The subtitle is polled until it reads the free-prints text, since the promo check may
        // finish after the list appears.
        waitUntil("the promo format", () -> topOfTab(main) instanceof PhotoFormatFragment
                && promoSubtitle(topOfTab(main)) != null && "15 free prints".equals(promoSubtitle(topOfTab(main))));
    }

    @Test
    public void theTicketButtonSendsAnEmailToSupportWithTheDeviceFooter() {
        ParseUser user = logInNewUser(0);
        MainActivity main = launch();
        View profile = openProfileTab(main, ProfileFragment.class);

        // The ticket button starts a chooser, and the ACTION_SEND intent with the mail fields sits
        // inside it under EXTRA_INTENT.
        click(profile.findViewById(R.id.send_ticket_button));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(main.getString(R.string.recipient_email_address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(main.getString(R.string.subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains(main.getString(R.string.separator) + main.getString(R.string.footer_header)));
        // The body carries the footer after the separator, the app version, and ends with the
        // user's ID.
        assertTrue(body, body.contains("App version: 2.5.3") && body.endsWith("User ID: " + user.getObjectId()));
    }

    @Test
    public void aProfileBannerAndARegistrationFromAnAlbumLeadToTheProfileTab() {
        MainActivity main = launch();
        // as a banner for screen 3 (the profile) does: a logged-out user gets the login screen
        EventBus.getDefault().post(new MiscBus.PromoBannerFragment(3));
        // The banner event selects the profile page of the main menu's pager.
        assertEquals(MainMenuFragment.PROFILE_ITEM, mainMenu(main).getCurrentItem());
        assertTrue(topOfTab(main) instanceof LoginFragment);

        // as Facebook's sign-up from an album ends
        logInNewUser(0);
        // The inner event class needs a UserBus instance to be created; the event must load the
        // profile for the now logged-in user.
        EventBus.getDefault().post(new UserBus().new UserRegisterFromAlbumSuccessEvent());
        waitUntil("the profile loaded", () -> topOfTab(main) instanceof ProfileFragment && !spinnerShown());
    }

    @Test
    public void aRotationBringsBackOneMainMenuWithItsTabsAlone() {
        // Recreating the activity stands in for a rotation; the restored activity is awaited until
        // its main menu resumes.
        MainActivity again = (MainActivity) AppTestSupport.controllerOf(launch()).recreate().get();
        waitUntil("the main menu", () -> mainMenu(again) != null && mainMenu(again).isResumed());
        // The fragment manager must hold only the main menu, with no copy restored next to a new
        // one.
        assertEquals(Arrays.asList(mainMenu(again)), again.getSupportFragmentManager().getFragments());
    }

    @Test
    public void aRotationOnTheCartTabBringsBackTheMainMenu() {
        // Selects the cart tab first, so the rebuild starts from a tab other than home.
        MainActivity main = launch();
        click(main.findViewById(R.id.main_menu_navbar_cart));
        MainActivity again = (MainActivity) AppTestSupport.controllerOf(main).recreate().get();
        waitUntil("the main menu", () -> mainMenu(again) != null && mainMenu(again).isResumed());
    }

    /**
     * A user that exists on the backend (password "secret1") while nobody is logged in; its e-mail.
     */
    static String loggedOutUser() {
        String email = logInNewUser(0).getEmail();
        // Logging out leaves the account on the backend but makes the app open the login screen.
        ParseUser.logOut();
        return email;
    }

    /**
     * Taps the user icon and waits until the requested fragment class is on top with its view
     * created; the root view is returned for lookups.
     */
    static View openProfileTab(MainActivity main, Class<? extends Fragment> screen) {
        click(main.findViewById(R.id.main_menu_navbar_user));
        waitUntil("the profile tab", () -> screen.isInstance(topOfTab(main)) && topOfTab(main).getView() != null);
        return topOfTab(main).getView();
    }

    /**
     * Opens the reset screen from the login screen on top of the tab and returns its view once it
     * exists.
     */
    static View openReset(MainActivity main) {
        click(topOfTab(main).getView().findViewById(R.id.login_reset_password));
        waitUntil("the reset screen", () -> topOfTab(main) instanceof ResetPasswordFragment && topOfTab(main).getView() != null);
        return topOfTab(main).getView();
    }

    static void activate(View profile, String code) {
        click(profile.findViewById(R.id.profile_gift_card));
        // The gift card dialog's custom view is the code field itself; the positive button sends
        // the code.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Gives this device a Wi-Fi address of its own, so its promo uses and activations are the test's.
     */
    static String thisDevice() {
        // The "t" prefix and nanoTime give a value unique to each call, and it is returned so
        // tests can record Promo15Uses under the same device ID.
        String mac = "t" + System.nanoTime();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress(mac);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        return mac;
    }

    /**
     * Marks the user's account as linked to Facebook, as a Facebook login would (the backend checks
     * no Facebook token this way; its REST API refuses such data without Facebook's answer).
     */
    static void linkToFacebook(String email) throws Exception {
        // The psql path and port come from PG_BIN and PG_PORT when set; ON_ERROR_STOP makes a
        // failing statement end psql with a nonzero status.
        Process psql = new ProcessBuilder(System.getenv().getOrDefault("PG_BIN", "/usr/lib/postgresql/15/bin") + "/psql",
                "-h", "127.0.0.1", "-p", System.getenv().getOrDefault("PG_PORT", "5433"), "-U", "parse", "-d", "pstrykamy",
                "-v", "ON_ERROR_STOP=1", "-v", "email=" + email, "-v", "facebookId=" + System.nanoTime())
                .redirectOutput(ProcessBuilder.Redirect.INHERIT).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The statement goes in on standard input, and closing the writer ends that input so psql
        // can finish.
        try (java.io.Writer sql = new java.io.OutputStreamWriter(psql.getOutputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
            // psql quotes the variables as literals
            sql.write("UPDATE \"_User\" SET \"authData\" = jsonb_build_object('facebook', jsonb_build_object('id', :'facebookId'))"
                    + " WHERE username = :'email';\n");
        }
        // Waits for psql to exit; any status other than 0 fails the test.
        assertEquals(0, psql.waitFor());
    }

    static String promoSubtitle(Fragment formats) {
        // Finds the free square format's row by its title, ignoring case, and returns its
        // subtitle; null when the list or the row is not there yet, which waitUntil reads as "keep
        // waiting".
        android.view.ViewGroup list = formats.getView().findViewById(R.id.photo_format_list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if ("Free square 10x10".equalsIgnoreCase(text(list.getChildAt(i), R.id.photo_format_item_title))) {
                return text(list.getChildAt(i), R.id.photo_format_item_subtitle);
            }
        }
        return null;
    }

    static int cells(Fragment screen, int grid) {
        // Counts the grid's laid-out children, 0 while the screen has no view or grid, so waits
        // can poll until cells appear.
        RecyclerView view = screen.getView() == null ? null : screen.getView().findViewById(grid);
        return view == null ? 0 : view.getChildCount();
    }

    /**
     * Replaces the field's whole text, so typing again overwrites the earlier entry.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Returns "" when there is no dialog, it is dismissed or it has no message, so equals and
     * startsWith checks inside waitUntil never meet a null.
     */
    static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() || shadowOf(dialog).getMessage() == null ? ""
                : shadowOf(dialog).getMessage().toString();
    }

    /**
     * Returns "" when no dialog is showing; a null title would come back as the text "null".
     */
    static String title() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? "" : String.valueOf(shadowOf(dialog).getTitle());
    }

    /**
     * Reads the whole file as UTF-8; an IOException becomes an AssertionError, so the method works
     * inside waitUntil lambdas and fails the test.
     */
    static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
