/*
 * Shows and edits the signed-in user's profile screen: name, email, avatar, account balance,
 * linked social services, and entry points for discount codes, support email, logout and legal
 * pages. One-time setup runs in onFragmentReady: visibility, password listeners, two discount
 * lookups keyed by the Wi-Fi MAC address, and the social button map. Each onStart then reloads
 * user data from ParseUser and asks currentUser for the balance. Results arrive asynchronously:
 * Parse callbacks write into currentUser and the PhotoOrderHelper singleton, and EventBus onEvent
 * handlers react to balance, profile-change, album and avatar events. Editing swaps profileHeader
 * for profileEditHeader, and isProfileSet decides whether a save also uploads a newly chosen
 * avatar.
 */
package com.pelvato.pstrykamy.fragments.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.models.PercentageDiscount;
import com.pelvato.pstrykamy.models.Photo;
import com.pelvato.pstrykamy.models.Promo15Uses;
import com.pelvato.pstrykamy.utils.CurrencyHelper;
import com.pelvato.pstrykamy.utils.FacebookHelper;
import com.pelvato.pstrykamy.utils.GlobalConstants;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.ProfilePhotoHelper;
import com.pelvato.pstrykamy.utils.SocialMediaHelper;
import com.pelvato.pstrykamy.utils.SoftKeyboardManager;
import com.pelvato.pstrykamy.utils.StringUtils;
import com.pelvato.pstrykamy.utils.dropbox.DropboxHelper;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.eventbuses.ParseBus;
import com.pelvato.pstrykamy.utils.eventbuses.SocialMediaBus;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;
import com.pelvato.pstrykamy.utils.instagram.InstagramHelper;
import com.pelvato.pstrykamy.utils.listeners.EditTextEventListener;
import com.pelvato.pstrykamy.utils.listeners.PasswordLayoutListener;
import com.pelvato.pstrykamy.utils.listeners.SimpleEventListener;
import com.pelvato.pstrykamy.views.AutoResizeTextView;
import com.pelvato.pstrykamy.views.CircularImageView;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.ParseFacebookUtils;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * currentUser and localeManager are used but not declared here, so they come from BaseFragment,
 * whose getLayout and onFragmentReady hooks this class fills in.
 */
public class ProfileFragment extends BaseFragment {

    public static final String TAG = "ProfileFragment";

    @BindView(R.id.recipients_and_ticket_layout)
    protected LinearLayout recipientsAndTicketLayout;
    @BindView(R.id.profile_edit_header)
    protected LinearLayout profileEditHeader;
    @BindView(R.id.profile_header)
    protected LinearLayout profileHeader;
    @BindView(R.id.edit_profile_data_image_view)
    protected ImageView editProfileButton;
    @BindView(R.id.account_view)
    protected LinearLayout accountView;
    @BindView(R.id.profile_picture)
    protected CircularImageView profilePicture;
    @BindView(R.id.profile_placeholder)
    protected CircularImageView profilePlaceholder;
    @BindView(R.id.profile_name)
    protected TextView nameText;
    @BindView(R.id.profile_email)
    protected TextView emailText;
    @BindView(R.id.account_balance_text)
    protected AutoResizeTextView accountBalanceText;
    @BindView(R.id.profile_change_password_email)
    protected EditText emailEditText;
    @BindView(R.id.profile_old_password_edit_text)
    protected EditText profileOldPasswordEditText;
    @BindView(R.id.profile_old_password_visibility_indicator)
    protected ImageView profileOldPasswordVisibilityIndicator;
    @BindView(R.id.profile_new_password_visibility_indicator)
    protected ImageView profileNewPasswordVisibilityIndicator;
    @BindView(R.id.profile_new_password_edit_text)
    protected EditText profileNewPasswordEditText;
    @BindView(R.id.profile_facebook_logout)
    protected View profileFacebookLogoutLayout;
    @BindView(R.id.profile_instagram_logout)
    protected View profileInstagramLogoutLayout;
    @BindView(R.id.profile_dropbox_logout)
    protected View profileDropboxLogoutLayout;
    @BindView(R.id.profile_bottom_options_layout)
    protected LinearLayout profileBottomOptions;

    /**
     * Becomes true only in the ProfilePictureChosen handler and is never reset here, so once an
     * avatar is picked, every later successful save uploads it again.
     */
    private boolean isProfileSet;
    /**
     * Assigned in loadProfileData on each onStart. showSocialMediaButtons checks it for null
     * because it can run before any assignment.
     */
    private ParseUser parseUser;

    /**
     * Maps a Photo type constant to its logout button, so onSocialMediaLogoutClick can hide the
     * button matching helper.getPhotoType(). Only the Facebook, Instagram and Dropbox types have
     * entries.
     */
    private Map<Integer, View> socialMediaButtonsMap;

    @Override
    protected int getLayout() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void onFragmentReady() {
        // These first two calls use whatever balance currentUser already holds; the
        // BalanceReadyEvent handler repeats both once the fetch started in loadProfileData
        // finishes.
        updateAccountView();
        updateBalanceText();

        setListeners();
        checkPhotoFormatDiscount();

        checkIfDiscountsActivated();

        // The map must be built before any social logout dialog can be confirmed, because the
        // confirm handler looks buttons up in it.
        initSocialMediaButtonList();
        showSocialMediaButtons();

    }

    /**
     * GONE rather than INVISIBLE, so the balance row takes no space when the user has no funds.
     */
    private void updateAccountView() {
        if (currentUser.hasFunds()) {
            accountView.setVisibility(View.VISIBLE);
        } else {
            accountView.setVisibility(View.GONE);
        }
    }

    private void initSocialMediaButtonList() {
        socialMediaButtonsMap = new HashMap<>();
        socialMediaButtonsMap.put(Photo.PHOTO_FACEBOOK, profileFacebookLogoutLayout);
        socialMediaButtonsMap.put(Photo.PHOTO_INSTAGRAM, profileInstagramLogoutLayout);
        socialMediaButtonsMap.put(Photo.PHOTO_DROPBOX, profileDropboxLogoutLayout);
    }

    /**
     * Asks Parse for the Promo15Uses rows stored for this device's MAC address. It first grants
     * the photo format discount, then revokes it if any row's dateUsed is before now and falls in
     * the current month and year. A use earlier this month revokes it; a use only in an earlier
     * month, or no rows at all, keeps it. On a query error nothing is changed or posted.
     */
    private void checkPhotoFormatDiscount() {
        ParseQuery<Promo15Uses> query = new ParseQuery<>("Promo15Uses");
        query.whereEqualTo("DeviceID", Misc.getWifiMACAddress(getActivity()));
        query.findInBackground(new FindCallback<Promo15Uses>() {
            @Override
            public void done(List<Promo15Uses> list, ParseException e) {
                if (e == null) {
                    currentUser.setPhotoFormatDiscount(true);
                    Date date = new Date();
                    for (Promo15Uses uses : list) {
                        if (date.after(uses.getDateUsed())) {
                            // Date.getMonth is zero-based and getYear counts from 1900, but both
                            // sides use the same methods, so the offsets cancel out.
                            if (date.getMonth() == uses.getDateUsed().getMonth() && date.getYear() == uses.getDateUsed().getYear()) {
                                currentUser.setPhotoFormatDiscount(false);
                            }
                        }
                    }

                    // Other screens subscribed to this event re-read the flag that was just set on
                    // currentUser.
                    EventBus.getDefault().post(new MiscBus().new RefreshPhotoFormatDiscount());
                }
            }
        });

    }

    /**
     * Only ever makes buttons visible. They are hidden again in the logout confirm handler. The
     * Facebook button appears when a user is loaded and ParseFacebookUtils reports the account as
     * not linked.
     */
    private void showSocialMediaButtons() {
        if (parseUser != null && !ParseFacebookUtils.isLinked(parseUser))
            profileFacebookLogoutLayout.setVisibility(View.VISIBLE);

        if (currentUser.hasInstagramAccess())
            profileInstagramLogoutLayout.setVisibility(View.VISIBLE);

        if (currentUser.hasDropboxAccess())
            profileDropboxLogoutLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the shared discount first, so an old one does not survive when the server returns the
     * no-discount sentinel or fails. The cloud function returns either that sentinel or a JSON
     * array whose elements each hold a discount.objectId. Every id gets its own PercentageDiscount
     * lookup.
     */
    private void checkIfDiscountsActivated() {
        PhotoOrderHelper.getInstance().setPercentageDiscount(null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("macAddress", Misc.getWifiMACAddress(getActivity()));
        ParseCloud.callFunctionInBackground("getActivatedDiscounts", params, new FunctionCallback<String>() {
            @Override
            public void done(String s, ParseException e) {
                if (e == null) {
                    // Matches the exact sentinel text. Any other non-null string is parsed as a
                    // JSON array.
                    if (s != null && !s.equals("No discounts")) {
                        JSONArray array = null;
                        try {
                            array = new JSONArray(s);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // The queries run in parallel. Every lookup with a positive value
                                // overwrites the single discount on PhotoOrderHelper, so when
                                // several qualify, the callback that finishes last wins.
                                ParseQuery query = new ParseQuery<>("PercentageDiscount");
                                query.whereEqualTo("objectId", ((JSONObject) object.get("discount")).getString("objectId"));
                                // All the work happens in the Object/Throwable overload. The typed
                                // ParseObject overload below is left empty.
                                query.getFirstInBackground(new GetCallback() {
                                    @Override
                                    public void done(Object object, Throwable e) {
                                        if (object != null) {
                                            ParseObject parseObject = (ParseObject) object;
                                            // The value field is stored as a string. A discount of
                                            // "0" is skipped, and non-numeric text makes
                                            // Integer.parseInt throw NumberFormatException.
                                            if (Integer.parseInt(parseObject.getString("value")) > 0) {
                                                PercentageDiscount percentageDiscount = new PercentageDiscount();
                                                percentageDiscount.setObjectId(parseObject.getObjectId());
                                                percentageDiscount.setName(parseObject.getString("name"));
                                                percentageDiscount.setValue(parseObject.getString("value"));
                                                // ParseObject.getInt returns 0 for a missing field,
                                                // so the disposable flag is only copied when a
                                                // nonzero limit is set.
                                                if (parseObject.getInt("limit") != 0) {
                                                    percentageDiscount.setDisposableDiscount(parseObject.getBoolean("disposableDiscount"));
                                                }
                                                if (parseObject.getString("userId") != null) {
                                                    percentageDiscount.setUserId(parseObject.getString("userId"));
                                                }
                                                // Copied as is, so a discount without dateLimit
                                                // carries null here.
                                                percentageDiscount.setDateLimit(parseObject.getDate("dateLimit"));

                                                PhotoOrderHelper.getInstance().setPercentageDiscount(percentageDiscount);
                                            }
                                        }
                                    }

                                    @Override
                                    public void done(ParseObject object, ParseException e) {
                                    }
                                });
                            }
                        } catch (JSONException e1) {
                            // A malformed array or element stops the loop. Lookups already started
                            // for earlier elements still complete.
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Running this on every start means the header shows current server-side user data after
        // returning from other screens or from an edit.
        loadProfileData();
    }

    /**
     * Each PasswordLayoutListener handles both the focus change of its field and clicks on its
     * visibility icon, so one instance is shared by the pair.
     */
    private void setListeners() {
        PasswordLayoutListener passwordTextLayoutListener = new PasswordLayoutListener(profileOldPasswordEditText, profileOldPasswordVisibilityIndicator);
        profileOldPasswordEditText.setOnFocusChangeListener(passwordTextLayoutListener);
        profileOldPasswordVisibilityIndicator.setOnClickListener(passwordTextLayoutListener);
        PasswordLayoutListener newPasswordLayoutListener = new PasswordLayoutListener(profileNewPasswordEditText, profileNewPasswordVisibilityIndicator);
        profileNewPasswordEditText.setOnFocusChangeListener(newPasswordLayoutListener);
        profileNewPasswordVisibilityIndicator.setOnClickListener(newPasswordLayoutListener);
    }

    private void loadProfileData() {
        parseUser = ParseUser.getCurrentUser();

        // A missing name uses INVISIBLE, which keeps the header layout in place. The email below
        // uses GONE and is also hidden for Facebook-linked accounts.
        if (parseUser.getString("name") != null && !parseUser.getString("name").isEmpty()) {
            nameText.setText(parseUser.getString("name"));
        } else {
            nameText.setVisibility(View.INVISIBLE);
        }

        if (parseUser.getEmail() != null && !parseUser.getEmail().isEmpty() && !ParseFacebookUtils.isLinked(ParseUser.getCurrentUser())) {
            emailText.setText(parseUser.getEmail());
        } else {
            emailText.setVisibility(View.GONE);
        }

        // The URL field treats "none" as no picture. The uploaded avatar_file is the fallback only
        // for accounts not linked to Facebook. If neither applies, profilePicture keeps whatever
        // it already shows.
        if (parseUser.getString("profile_picture_url") != null && !parseUser.getString("profile_picture_url").equals("none")) {
            Glide.with(getActivity()).load(parseUser.getString("profile_picture_url")).asBitmap().fitCenter().centerCrop().into(profilePicture);
        } else if (!ParseFacebookUtils.isLinked(parseUser) && parseUser.getParseFile("avatar_file") != null) {
            Glide.with(getActivity()).load(parseUser.getParseFile("avatar_file").getUrl()).asBitmap().fitCenter().centerCrop().into(profilePicture);
        }

        // Facebook-linked accounts cannot edit here. Both edit click handlers repeat the same
        // isLinked check.
        if (ParseFacebookUtils.isLinked(ParseUser.getCurrentUser())) {
            editProfileButton.setVisibility(View.INVISIBLE);
        }

        // link this installation to the current user
        ParseInstallation parseInstallation = ParseInstallation.getCurrentInstallation();
        // Builds a pointer to the user from its objectId alone, without fetching it. The save is
        // started without a callback, so failures go unreported.
        parseInstallation.put("user", ParseObject.createWithoutData("_User", ParseUser.getCurrentUser().getObjectId()));
        parseInstallation.saveInBackground();

        // Starts an async balance fetch in the "pln" currency. The outcome comes back as a
        // BalanceReadyEvent or BalanceFailureEvent handled below.
        currentUser.getAccountBalance(getActivity(), "pln", false);
    }

    /**
     * accountView, shown only when there are funds, is hidden while editing. switchToProfileHeader
     * makes it visible again under the same condition.
     */
    private void switchToProfileEditHeader() {
        profileHeader.setVisibility(View.GONE);
        profileEditHeader.setVisibility(View.VISIBLE);

        if (currentUser.hasFunds()) {
            accountView.setVisibility(View.INVISIBLE);
        }

        // INVISIBLE rather than GONE keeps these views' space, so the screen layout does not jump
        // while editing.
        recipientsAndTicketLayout.setVisibility(View.INVISIBLE);
        profileBottomOptions.setVisibility(View.INVISIBLE);

        // Clears the password fields so text from an earlier edit session does not reappear.
        clearPasswordEditTexts();
    }

    private void switchToProfileHeader() {
        // Fields are cleared and the keyboard hidden before the normal header returns, whether the
        // user cancelled or saved successfully.
        clearPasswordEditTexts();

        SoftKeyboardManager.hideKeyboard(getActivity());
        profileHeader.setVisibility(View.VISIBLE);
        profileEditHeader.setVisibility(View.GONE);

        if (currentUser.hasFunds()) {
            accountView.setVisibility(View.VISIBLE);
        }

        recipientsAndTicketLayout.setVisibility(View.VISIBLE);
        profileBottomOptions.setVisibility(View.VISIBLE);
    }

    private void clearPasswordEditTexts() {
        profileOldPasswordEditText.setText("");
        profileNewPasswordEditText.setText("");
    }

    /**
     * Opens an email chooser addressed to the support recipient. The body starts with blank lines
     * for the user's message, followed by a footer with device maker, model, screen size in dp,
     * Android and app version, and the user id.
     */
    @OnClick(R.id.profile_ticket)
    public void sendTicket() {
        String email = null;
        String separator = getString(R.string.separator);
        String footerHeader = getString(R.string.footer_header);

        try {
            email = " \n\n"
                    + separator
                    + footerHeader
                    + Build.MANUFACTURER + ", "
                    + Build.MODEL + ", "
                    + getResources().getConfiguration().screenWidthDp + "x"
                    + getResources().getConfiguration().screenHeightDp + "\n"
                    + getString(R.string.android_version) + Build.VERSION.RELEASE + "\n"
                    + getString(R.string.app_version) + getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName + "\n"
                    + getString(R.string.user_id) + parseUser.getObjectId();
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, email is still null, so the intent carries no text but
            // the chooser still opens.
            e.printStackTrace();
        }

        Intent intentSend = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        intentSend.setType("message/rfc822");
        intentSend.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.recipient_email_address)});
        intentSend.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
        intentSend.putExtra(Intent.EXTRA_TEXT, email);
        getActivity().startActivity(Intent.createChooser(intentSend, "EMAIL"));
    }

    /**
     * Shows a two-button confirm dialog. Only the confirm callback runs: the currentUser logout,
     * the Instagram helper logout, and then the UserLogoutEvent that other screens react to.
     */
    @OnClick(R.id.profile_logout)
    public void onLogoutClick() {
        List<String> dialogTextList = new ArrayList<>();
        dialogTextList.add(getString(R.string.logout_dialog_title));
        dialogTextList.add(getString(R.string.logout_dialog_back));
        dialogTextList.add(getString(R.string.logout_dialog_confirm));
        dialogTextList.add(getString(R.string.logout_dialog_text));
        Misc.showAlertDialogTwoButtons(getActivity(), dialogTextList, GlobalConstants.DOUBLE_TEXT_DIALOG, new SimpleEventListener() {
            @Override
            public void onEvent() {
                currentUser.logOut(getActivity());
                InstagramHelper.getInstance().logout();
                EventBus.getDefault().post(new UserBus().new UserLogoutEvent());
            }
        }, null);
    }

    @OnClick(R.id.profile_policy)
    public void onPrivacyClick() {
        EventBus.getDefault().post(new MiscBus.GoToPrivacyPolicyEvent());
    }

    @OnClick(R.id.profile_terms)
    public void onTermsClick() {
        EventBus.getDefault().post(new MiscBus.GoToTermsAndConditionsEvent());
    }

    /**
     * Behaves exactly like editProfileData; two different views lead into edit mode. The email
     * field is prefilled with the account's current address.
     */
    @OnClick(R.id.edit_profile_with_data)
    public void editProfileWithData() {
        if (!ParseFacebookUtils.isLinked(ParseUser.getCurrentUser())) {
            switchToProfileEditHeader();
            emailEditText.setText(parseUser.getEmail());
        }
    }

    @OnClick(R.id.edit_profile_button_layout)
    public void editProfileData() {
        if (!ParseFacebookUtils.isLinked(ParseUser.getCurrentUser())) {
            switchToProfileEditHeader();
            emailEditText.setText(parseUser.getEmail());
        }
    }

    /**
     * Opens an input dialog for a discount code. The entered text and the device MAC address go to
     * the activateDiscount cloud function, with a spinner shown until it answers. "No discount"
     * leads to the retry dialog. Any other result is handed to showDiscountSuccess as JSON. On an
     * error the spinner is hidden and nothing else is shown.
     */
    @OnClick(R.id.profile_discount_card_layout)
    public void insertDiscountCard() {
        List<String> dialogTextList = new ArrayList<>();
        dialogTextList.add(getString(R.string.discount_activate_title));
        dialogTextList.add(getString(R.string.discount_activate_back));
        dialogTextList.add(getString(R.string.discount_activate_apply));
        Misc.showAlertDialogTwoButtons(getActivity(), dialogTextList, GlobalConstants.EDIT_TEXT_DIALOG, new EditTextEventListener() {
            @Override
            public void onEvent(String value) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("discountName", value);
                params.put("macAdress", Misc.getWifiMACAddress(getActivity()));
                Misc.showSpinner(getActivity(), true);
                ParseCloud.callFunctionInBackground("activateDiscount", params, new FunctionCallback<String>() {
                    @Override
                    public void done(String s, ParseException e) {
                        Misc.showSpinner(getActivity(), false);
                        if (e == null) {
                            if (s.equals("No discount")) {
                                showDiscountFailed();
                            } else {
                                showDiscountSuccess(s);
                            }
                        }
                    }
                });
            }
        }, null);
    }

    @OnClick(R.id.profile_picture)
    public void changeProfilePicture() {
        EventBus.getDefault().post(new MiscBus().new ChangeProfilePicture());
    }

    /**
     * Choosing try again reopens the code input dialog, so the user can loop until a code works or
     * they cancel.
     */
    public void showDiscountFailed() {
        List<String> dialogTextList = new ArrayList<>();
        dialogTextList.add(getString(R.string.discount_activate_failed));
        dialogTextList.add(getString(R.string.discount_activate_cancel));
        dialogTextList.add(getString(R.string.discount_activate_try_again));
        Misc.showAlertDialogTwoButtons(getActivity(), dialogTextList, GlobalConstants.ONE_TEXT_DIALOG, new SimpleEventListener() {
            @Override
            public void onEvent() {
                insertDiscountCard();
            }
        }, null);
    }

    /**
     * Reads dateLimit.iso and value from the activation result to build the confirmation line. For
     * example, day 5 with Calendar month index 2 and value 15 produces "Do 5.3.<year> masz 15%
     * rabatu na zakupy!".
     */
    public void showDiscountSuccess(String s) {
        List<String> dialogTextList = new ArrayList<>();
        dialogTextList.add(getString(R.string.discount_activate_success));
        dialogTextList.add(getString(R.string.discount_activate_success_cancel));
        try {
            JSONObject jsonObject = new JSONObject(s);
            try {
                // The trailing Z is quoted as a literal, so it is matched as text rather than
                // parsed as a zone.
                SimpleDateFormat dfSuccess = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
                Date convertedDateSuccess = dfSuccess.parse(((JSONObject) jsonObject.get("dateLimit")).get("iso").toString());
                Calendar cal = Calendar.getInstance();
                cal.setTime(convertedDateSuccess);

                // Calendar.MONTH is zero-based
                dialogTextList.add("Do " + cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR) + " masz " + jsonObject.get("value").toString() + "% rabatu na zakupy!");
                // Re-runs the activated-discount lookup so PhotoOrderHelper picks up the discount
                // just activated. If either parse fails, this is skipped and the dialog shows only
                // its first two texts.
                checkIfDiscountsActivated();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Misc.showAlertDialog(getActivity(), dialogTextList, true, false, null);
    }

    @OnClick(R.id.profile_cancel_button)
    public void onCancelButtonClick() {
        switchToProfileHeader();
    }

    /**
     * With a new avatar chosen and both password fields empty, only the avatar is uploaded, with
     * no validation or user-data change. Otherwise the lowercased email and passwords are
     * validated first. changeUserData then reports back through the UserDataChange events, whose
     * success handler also uploads the avatar.
     */
    @OnClick(R.id.profile_save_button)
    public void onSaveButtonClick() {
        String email = emailEditText.getText().toString().toLowerCase();
        String newPassword = profileNewPasswordEditText.getText().toString();
        String oldPassword = profileOldPasswordEditText.getText().toString();
        if (isProfileSet && newPassword.equals("") && oldPassword.equals("")) {
            saveChosenAvatar();
            switchToProfileHeader();
        } else {
            if (StringUtils.validateUserData(getActivity(), email, newPassword, oldPassword)) {
                currentUser.changeUserData(getActivity(), email, newPassword, oldPassword);
            }
        }
    }

    private void saveChosenAvatar() {
        // Decodes the locally chosen photo through Glide into target, which performs the upload
        // once the bitmap is ready.
        Glide.with(getActivity()).load("file://" + ProfilePhotoHelper.getInstance().getPhoto().getPath()).asBitmap().into(target);
    }


    /**
     * Held in a field so the same callback serves every save. It compresses the bitmap to JPEG at
     * quality 50, uploads it as a ParseFile, and then stores it in avatar_file on the current
     * user. Only after both saves succeed does it post ProfileSaved. Any failure stops the chain
     * without feedback.
     */
    private final SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            byte[] data = stream.toByteArray();
            final ParseFile parseFile = new ParseFile("file.jpg", data);
            parseFile.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        final ParseUser user = ParseUser.getCurrentUser();
                        user.put("avatar_file", parseFile);
                        user.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e == null) {
                                    EventBus.getDefault().post(new MiscBus().new ProfileSaved());
                                }
                            }
                        });
                    }
                }
            });
        }
    };

    @OnClick(R.id.profile_addresses)
    public void onMyRecipients() {
        EventBus.getDefault().post(new UserBus().new ShowAddressesEvent());
    }

    @OnClick(R.id.profile_facebook_logout)
    public void onProfileFacebookLogoutLayoutClick() {
        onSocialMediaLogoutClick(FacebookHelper.getInstance());
    }

    @OnClick(R.id.profile_instagram_logout)
    public void onProfileInstagramLogoutLayoutClick() {
        onSocialMediaLogoutClick(InstagramHelper.getInstance());
    }

    @OnClick(R.id.profile_dropbox_logout)
    public void onProfileDropboxLogoutLayoutClick() {
        onSocialMediaLogoutClick(DropboxHelper.getInstance());
    }

    /**
     * Shared by the three logout buttons through the SocialMediaHelper interface. On confirm it
     * logs out of the service, removes that service's photos from the pending order, and hides the
     * matching button found through socialMediaButtonsMap.
     */
    public void onSocialMediaLogoutClick(final SocialMediaHelper helper) {
        List<String> dialogTextList = new ArrayList<>();
        dialogTextList.add(getString(R.string.logout_social_dialog_title) + " " + helper.getServiceName());
        dialogTextList.add(getString(R.string.logout_dialog_back));
        dialogTextList.add(getString(R.string.logout_dialog_confirm));
        dialogTextList.add(getString(R.string.logout_social_dialog_text));
        Misc.showAlertDialogTwoButtons(getActivity(), dialogTextList, GlobalConstants.DOUBLE_TEXT_DIALOG, new SimpleEventListener() {
            @Override
            public void onEvent() {
                helper.logout();
                clearSocialPhotosInOrder(helper.getPhotoType());
                socialMediaButtonsMap.get(helper.getPhotoType()).setVisibility(View.GONE);
                // For Facebook only: when the order is a discount order, the whole order is
                // cleared and the user is sent back to photo format selection.
                if (helper instanceof FacebookHelper) {
                    if (PhotoOrderHelper.getInstance().isDiscount) {
                        PhotoOrderHelper.getInstance().clearOrder();

                        EventBus.getDefault().post(new MiscBus().new PopAlbumToPhotoFormat());
                    }
                }
            }
        }, null);
    }

    public void clearSocialPhotosInOrder(int photoType) {
        // Deletion only runs when the order actually holds photos of this type.
        if (PhotoOrderHelper.getInstance().orderHasSocialPhotos(photoType)) {
            PhotoOrderHelper.getInstance().deleteSocialPhotos(photoType);
        }
    }

    /**
     * isAdded guards against event callbacks arriving after detach, when getResources would fail.
     * The text is left unchanged until exchange rate, currency and balance are all known. It then
     * shows "label: amount" with the amount converted by CurrencyHelper.
     */
    public void updateBalanceText() {
        if (isAdded()) {
            if (localeManager.getExchangeRate() != null && localeManager.getCurrency() != null && currentUser.getBalance() != null) {
                String balance = CurrencyHelper.getPriceInEuroInBasicUnit(currentUser.getBalance().getAmount(), localeManager.getExchangeRate(), localeManager.getCurrency());
                accountBalanceText.setText(String.format("%s: %s", getResources().getString(R.string.account_balance), balance));
            }
        }
    }

    /**
     * Always refreshes the balance row and text. When the event marks an update, the spinner is
     * hidden and the funds-added dialog is shown first.
     */
    public void onEvent(UserBus.BalanceReadyEvent event) {
        updateAccountView();
        if (event.isUpdate()) {
            Misc.showSpinner(getActivity(), false);

            showOnSuccessDialog();
        }

        updateBalanceText();
    }

    public void onEvent(UserBus.BalanceFailureEvent event) {
        Misc.showSpinner(getActivity(), false);
        // Hides any spinner left from a balance request and asks the user to refresh.
        showPleaseRefreshDialog();
    }

    /**
     * Reached after changeUserData succeeds. It uploads a chosen avatar if there is one and
     * returns to the normal header.
     */
    public void onEvent(ParseBus.UserDataChangeSuccessEvent event) {
        Misc.showSpinner(getActivity(), false);

        Toast.makeText(getActivity(), R.string.user_data_change_success, Toast.LENGTH_SHORT).show();
        if (isProfileSet) {
            saveChosenAvatar();
        }
        switchToProfileHeader();
    }

    public void onEvent(ParseBus.UserDataChangeFailureEvent event) {
        Misc.showSpinner(getActivity(), false);

        // Stays in edit mode with the entered values, so the user can correct and save again.
        Toast.makeText(getActivity(), R.string.user_data_change_failure, Toast.LENGTH_SHORT).show();
    }

    //*************************************************SOCIAL MEDIA EVENTS******************************************************
    public void onEvent(SocialMediaBus.InstagramAlbumReady event) {
        // Each album-ready event means the service is now connected, so its logout button becomes
        // available.
        profileInstagramLogoutLayout.setVisibility(View.VISIBLE);
    }

    public void onEvent(SocialMediaBus.FacebookAlbumsReady event) {
        profileFacebookLogoutLayout.setVisibility(View.VISIBLE);
    }

    public void onEvent(SocialMediaBus.DropboxAlbumReady event) {
        profileDropboxLogoutLayout.setVisibility(View.VISIBLE);
    }

    public void onEvent(MiscBus.ProfilePictureChosen event) {
        // The preview goes into profilePlaceholder in the edit header. profilePicture changes only
        // after the upload finishes, through ProfileSaved.
        Glide.with(getActivity()).load("file://" + ProfilePhotoHelper.getInstance().getPhoto().getPath()).asBitmap().fitCenter().centerCrop().into(profilePlaceholder);
        isProfileSet = true;
    }

    public void onEvent(MiscBus.ProfileSaved event) {
        // Reads the avatar URL from the parseUser captured at the last onStart.
        Glide.with(getActivity()).load(parseUser.getParseFile("avatar_file").getUrl()).asBitmap().fitCenter().centerCrop().into(profilePicture);
    }

    /**
     * Shown only for balance events flagged as an update, after funds were added.
     */
    private void showOnSuccessDialog() {
        ArrayList<String> dialogTexts = new ArrayList<>();

        dialogTexts.add(getString(R.string.funds_added_correctly));
        dialogTexts.add(getString(R.string.ok));

        Misc.showAlertDialog(getActivity(), dialogTexts, false, false, null);
    }

    /**
     * A single OK button; the balance view keeps its previous state.
     */
    private void showPleaseRefreshDialog() {
        ArrayList<String> dialogTexts = new ArrayList<>();

        dialogTexts.add(getString(R.string.account_balance_error));
        dialogTexts.add(getString(R.string.ok));

        Misc.showAlertDialog(getActivity(), dialogTexts, false, false, null);
    }
}
