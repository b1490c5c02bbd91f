/*
 * Hosts the app's main screen: it asks for storage access, then starts the photo folder search,
 * image loader, order helper, sign-in services and cost lookups, and shows the main menu fragment
 * on first resume. Navigation inside the menu's tabs runs through nested child fragment back
 * stacks, which onBackPressed walks from the innermost tab outward before offering a double-press
 * exit. Results from the upload, photo edition and payment activities come back through
 * onActivityResult. Event-bus onEvent handlers react to searches, saves, balance reads and
 * requests to open screens. The shownView field records which top-level view is on screen and
 * keeps showView from adding the same one twice.
 */
package com.pelvato.pstrykamy.activities;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelvato.pstrykamy.PicadoApplication;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.fragments.MainFragment;
import com.pelvato.pstrykamy.fragments.MainMenuFragment;
import com.pelvato.pstrykamy.fragments.MainMenuTabFragment;
import com.pelvato.pstrykamy.fragments.TabFragment;
import com.pelvato.pstrykamy.fragments.UploadFinishedFragment;
import com.pelvato.pstrykamy.fragments.payment.P24Fragment;
import com.pelvato.pstrykamy.fragments.tshirts.TShirtPreviewFragment;
import com.pelvato.pstrykamy.models.Promo15Uses;
import com.pelvato.pstrykamy.utils.FragmentIdHelper;
import com.pelvato.pstrykamy.utils.ImageHelper;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PermissionHelper;
import com.pelvato.pstrykamy.utils.PhotoOrderHelper;
import com.pelvato.pstrykamy.utils.PhotoPathLoader;
import com.pelvato.pstrykamy.utils.PrefHelper;
import com.pelvato.pstrykamy.utils.SoftKeyboardManager;
import com.pelvato.pstrykamy.utils.dropbox.DropboxHelper;
import com.pelvato.pstrykamy.utils.eventbuses.MiscBus;
import com.pelvato.pstrykamy.utils.eventbuses.ParseBus;
import com.pelvato.pstrykamy.utils.eventbuses.UserBus;
import com.pelvato.pstrykamy.utils.frame.FrameHelper;
import com.pelvato.pstrykamy.utils.instagram.InstagramHelper;
import com.pelvato.pstrykamy.utils.listeners.InternetConnectivityBroadcastReceiver;
import com.pelvato.pstrykamy.utils.parseutils.ParseConstants;
import com.pelvato.pstrykamy.utils.parseutils.ParseRequestHelper;
import com.pelvato.pstrykamy.views.PaddedPagerContainer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.parse.ParseFacebookUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.przelewy24.p24lib.transfer.TransferActivity;
import pl.przelewy24.p24lib.transfer.TransferResult;

public class MainActivity extends BaseActivity {

    /**
     * Milliseconds within which a second back press at the root exits; see exitFromApp.
     */
    private static final int EXIT_INTERVAL = 2000;
    private static final int REQUEST_CODE_PHOTO_UPLOAD = 0;
    private static final int REQUEST_CODE_PHOTO_EDITION = 1;
    private static final int REQUEST_CODE_P24 = 3;
    /**
     * Shares the value 1 with REQUEST_CODE_PHOTO_EDITION without clashing, since permission
     * answers arrive in onRequestPermissionsResult and activity results in onActivityResult.
     */
    public static final int REQUEST_CODE_STORAGE_PERMISSION = 1;
    public static final int VIEW_MAIN = 0;
    public static final int VIEW_UPLOAD_FINISHED = 9;
    /**
     * Id of the top-level view on screen, either a VIEW_ constant or a FragmentIdHelper id; -1
     * means none, which makes onResume show VIEW_MAIN.
     */
    private int shownView = -1;
    public static final String TAG = "MainActivity";
    @BindView(R.id.photo_preview_pager_container)
    PaddedPagerContainer previewPagerContainer;
    @BindView(R.id.promo_web_view)
    WebView promoWebView;

    private Tracker tracker;
    private CallbackManager callbackManager;
    /**
     * Time of the last back press that showed the exit toast, in System.currentTimeMillis units; 0
     * until the first such press.
     */
    private long backPressedTime;
    private PhotoPathLoader photoPathLoader;
    private MainMenuFragment mainMenuFragment;
    private InternetConnectivityBroadcastReceiver connectivityBroadcastReceiver;
    /**
     * Set when a successful Przelewy24 transfer returns; while true, each resume and each failed
     * balance read asks for the balance again, and the first balance that arrives clears it.
     */
    private boolean returningWithResult = false;
    /**
     * True from the moment a promo page starts loading until back is pressed, even before the page
     * becomes visible.
     */
    private boolean webViewVisible = false;
    private PhotoOrderHelper photoOrderHelper;

    /**
     * initAll either runs the storage-dependent setup at once or leaves it to
     * onRequestPermissionsResult, while frame loading is started independently on its own thread.
     */
    @Override
    protected void onActivityReady() {
        initViews();
        initTracker((PicadoApplication) getApplication());
        initBroadcastReceiver();
        initAll();
        initFrameAndImageHelpers();
    }

    /**
     * Makes the next onResume show the main menu again, because showView(VIEW_MAIN) only acts when
     * shownView differs from the requested view.
     */
    public void resetShownView() {
        this.shownView = -1;
    }

    private void initTracker(PicadoApplication application) {
        tracker = application.getDefaultTracker();
        tracker.enableAdvertisingIdCollection(true);
    }

    private void initBroadcastReceiver() {
        connectivityBroadcastReceiver = new InternetConnectivityBroadcastReceiver(this);
    }

    /**
     * Loads all frames for all kinds of products, off the main thread. If the activity was started
     * without extras and external storage access is granted, the frame pictures folder is deleted
     * first.
     */
    private void initFrameAndImageHelpers() {
        // skipped when the activity is reopened with extras (e.g. after photo upload)
        if (this.getIntent().getExtras() == null) {
            // Deletion and reloading run on the same thread, so the folder is gone before
            // FrameHelper.getAllFrame starts filling it.
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (PermissionHelper.isExternalStorageGranted(MainActivity.this))
                                ImageHelper.deleteFramePicturesFolder();
                            FrameHelper.getAllFrame(MainActivity.this);
                        }
                    }
            ).start();
        }
    }

    private void initImageLoader() {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    private void initOrderHelper() {
        photoOrderHelper = PhotoOrderHelper.getInstance();
    }

    /**
     * Runs whether or not storage was granted; Dropbox setup and restoring the saved session are
     * skipped for an instance started with extras, such as the one relaunched after an upload.
     */
    private void initUser() {
        FacebookSdk.sdkInitialize(this);
        // Replaced by registerFbLoginCallback; onActivityResult forwards to whichever instance is
        // current and skips the call while this field is still null.
        callbackManager = CallbackManager.Factory.create();
        InstagramHelper.getInstance().init(this);
        if (this.getIntent().getExtras() == null) {
            DropboxHelper.getInstance().initDropbox(MainActivity.this);
            DropboxHelper.getInstance().activateLastSession(new PrefHelper(this).getDropboxToken());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("Image~" + TAG);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Facebook
        AppEventsLogger.activateApp(this);
        // Connectivity listener
        this.registerReceiver(connectivityBroadcastReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        if (shownView == -1)
            showView(VIEW_MAIN);

        // Runs on every resume; repeats do nothing new because the discount flag is cleared after
        // the first save and showView ignores a view already shown.
        onAfterUpload();
    }

    /**
     * Handles MainActivity being opened after uploading photos.
     */
    private void onAfterUpload() {
        Bundle extras = this.getIntent().getExtras();
        // The extra is set by onPhotoUploadActivityResult when it relaunches this activity after a
        // successful upload.
        if (extras != null && extras.getBoolean("isAfterUpload", false)) {
            // Save promo use
            if (PhotoOrderHelper.getInstance().isDiscount) {
                Promo15Uses promo15Uses = new Promo15Uses();
                promo15Uses.setDateUsed(new Date());
                promo15Uses.setDeviceID(Misc.getWifiMACAddress(this));
                promo15Uses.saveInBackground();
                PhotoOrderHelper.getInstance().isDiscount = false;
            }
            showView(VIEW_UPLOAD_FINISHED);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        photoOrderHelper = PhotoOrderHelper.getInstance();
        // Photos in the order are validated again asynchronously each time the activity returns to
        // the foreground, but only when storage access is granted.
        if (PermissionHelper.isExternalStorageGranted(this))
            photoOrderHelper.validatePhotosAsync(this);
    }

    @Override
    protected void onPause() {
        // Unregisters the receiver registered in onResume before the superclass pause runs.
        this.unregisterReceiver(connectivityBroadcastReceiver);
        // Facebook
        AppEventsLogger.deactivateApp(this);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.main_fragment_container;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        // Back handling goes from the most visible layer inward: the photo gallery overlay, then
        // the promo page, then a T-shirt preview on the activity's own back stack, and otherwise
        // the nested tab stacks of the main menu.
        if (isImageGalleryVisible()) {
            closeAndResetGallery();
        } else if (webViewVisible) {
            promoWebView.setVisibility(View.GONE);
            // The spinner is hidden too, in case the promo page was still loading when back was
            // pressed.
            Misc.showSpinner(this, false);
            webViewVisible = false;
            // this is for tshirt preview
        } else if (shownView == FragmentIdHelper.T_SHIRT_PREVIEW) {
            // The preview was added with addToBackStack in showView(Fragment, int), so the default
            // handling pops it; shownView then returns to VIEW_MAIN without a new transaction.
            super.onBackPressed();
            shownView = VIEW_MAIN;
        } else {
            popLastChildBackStack(mainMenuFragment);
        }
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    private boolean isImageGalleryVisible() {
        return previewPagerContainer.getVisibility() == View.VISIBLE;
    }

    private void closeAndResetGallery() {
        previewPagerContainer.setVisibility(View.INVISIBLE);
        // Removing the adapter removes its pages, so none remain after the gallery is hidden.
        previewPagerContainer.getViewPager().setAdapter(null);
    }

    /**
     * If the top child of the current tab is itself a MainFragment, the call recurses into it; any
     * other top child is popped and true is returned. When nothing was popped deeper down,
     * defaultOnBack acts on this level's tab. Example: menu tab holding a nested MainFragment
     * whose own tab stack is empty: the inner call returns false, then the outer defaultOnBack
     * pops the nested fragment from the menu tab, and the method still returns false.
     */
    public boolean popLastChildBackStack(MainFragment mainFragment) {
        boolean popped = false;
        TabFragment currentTabFragment = mainFragment.getCurrentTabFragment();
        if (!isChildBackStackEmpty(currentTabFragment)) {
            Fragment lastChild = getLastChild(currentTabFragment);
            if (lastChild instanceof MainFragment) {
                popped = popLastChildBackStack((MainFragment) lastChild);
            } else {
                ((Fragment) currentTabFragment).getChildFragmentManager().popBackStack();
                return true;
            }
        }
        if (!popped) {
            defaultOnBack(currentTabFragment);
        }

        return popped;
    }

    public void popWholeBackStack() {
        // None yet while a menu the system restored (as after a rotation) lays out its pager; that
        // menu is replaced by this activity's own as it resumes.
        if (mainMenuFragment == null) {
            return;
        }
        MainMenuTabFragment currentTabFragment = mainMenuFragment.getCurrentTabFragment();
        if (!isChildBackStackEmpty(currentTabFragment)) {
            // Popping inclusively up to the first entry's id empties the current tab's whole child
            // stack in one call; with three stacked screens, all three go at once.
            int id = currentTabFragment.getChildFragmentManager().getBackStackEntryAt(0).getId();
            currentTabFragment.getChildFragmentManager().popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            SoftKeyboardManager.hideKeyboard(this);
        }
    }

    private boolean isChildBackStackEmpty(TabFragment tabFragment) {
        return ((Fragment) tabFragment).getChildFragmentManager().getBackStackEntryCount() == 0;
    }

    /**
     * Relies on the back-stack entry name equalling the fragment's tag, as addToCurrentTab sets
     * them; callers check isChildBackStackEmpty first because an empty stack has no last entry.
     */
    private Fragment getLastChild(TabFragment tabFragment) {
        FragmentManager childFragmentManager = ((Fragment) tabFragment).getChildFragmentManager();
        FragmentManager.BackStackEntry entry = childFragmentManager.getBackStackEntryAt(childFragmentManager.getBackStackEntryCount() - 1);
        return childFragmentManager.findFragmentByTag(entry.getName());
    }

    /**
     * Preforms default back button behavior if previous conditions
     * failed and popLastChildBackStack(...) returned false
     */
    private void defaultOnBack(TabFragment tabFragment) {
        // Only the root menu tab with an empty stack leads to the exit prompt; another tab with an
        // empty stack ignores the press.
        if (tabFragment instanceof MainMenuTabFragment && isChildBackStackEmpty(tabFragment)) {
            exitFromApp();
        } else if (!isChildBackStackEmpty(tabFragment)) {
            ((Fragment) tabFragment).getChildFragmentManager().popBackStack();
        }
    }

    private void exitFromApp() {
        // Example: a first press at 10000 ms stores that time; a second at 11500 is before 12000,
        // so the activity closes, while one at 12500 shows the toast again and restarts the
        // window.
        if (backPressedTime + EXIT_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), R.string.exit, Toast.LENGTH_SHORT).show();
            backPressedTime = System.currentTimeMillis();
        }
    }

    /**
     * Does nothing beyond hiding the spinner when the view is already shown. VIEW_MAIN replaces
     * the container content with the single reused MainMenuFragment without animation;
     * VIEW_UPLOAD_FINISHED is added on top with a back-stack entry so back removes it. Any other
     * id still updates shownView and commits an empty transaction.
     */
    public void showView(int view) {
        Misc.showSpinner(this, false);
        if (shownView != view) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            switch (view) {
                case VIEW_MAIN:
                    // Created once and reused, so later returns to the main view keep the same
                    // menu instance and its state.
                    if (mainMenuFragment == null)
                        mainMenuFragment = new MainMenuFragment();
                    transaction.setCustomAnimations(R.anim.none, R.anim.none);
                    transaction.replace(R.id.main_fragment_container, mainMenuFragment, "main_menu");
                    break;
                case VIEW_UPLOAD_FINISHED:
                    transaction.add(R.id.main_fragment_container, new UploadFinishedFragment(),
                            "VIEW_UPLOAD_FINISHED");
                    transaction.addToBackStack(null);
                    break;
            }
            shownView = view;
            transaction.commit();
        }
    }

    /**
     * Unlike showView(int), this always adds the fragment, even when the same id is already shown,
     * and records the id unchecked; onBackPressed relies on the T_SHIRT_PREVIEW id to pop it.
     */
    public void showView(Fragment viewFragment, int shownView) {
        this.shownView = shownView;
        Misc.showSpinner(this, false);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.main_fragment_container, viewFragment)
                .addToBackStack(viewFragment.getTag())
                .commit();
    }

    private void getAdditionalCosts() {
        ParseRequestHelper.getInstance().getAdditionalCost(this, ParseConstants.DATE_UNIT_COST, true);
        ParseRequestHelper.getInstance().getAdditionalCost(this, ParseConstants.CUPSELL_GENERATOR_COST, false);
        ParseRequestHelper.getInstance().getAdditionalCost(this, ParseConstants.T_SHIRT_MARKUP, true);
    }

    public void onEvent(ParseBus.AddressSavedEvent event) {
        Misc.showSpinner(this, false);
        // After a successful save, the same back handling as a hardware back press is run.
        onBackPressed();
    }

    public void onEvent(ParseBus.AddressSaveFailureEvent event) {
        Misc.showSpinner(this, false);
        Toast.makeText(this, R.string.save_error, Toast.LENGTH_LONG).show();
    }

    public void onEvent(UserBus.LogoutFailureEvent event) {
        Misc.showSpinner(this, false);
        Toast.makeText(this, R.string.log_out_failure, Toast.LENGTH_LONG).show();
    }

    public void onEvent(MiscBus.SearchFinished event) {
        // Filters by target so only the search started by searchFolders, which passes this class's
        // simple name, rebuilds the albums list.
        if (event.target.equals(MainActivity.class.getSimpleName())) {
            Misc.showSpinner(this, false);
            prepareAlbumsList();
        }
    }

    public void onEvent(MiscBus.PhotosValidatedEvent event) {
        Misc.showSpinner(this, false);
    }

    public void onEvent(MiscBus.EditPhotoEvent event) {
        // The product index is stored on the shared order helper before launch, so only the photo
        // index travels in the intent.
        photoOrderHelper.setEditableProduct(event.getProductIndex());
        Intent intent = new Intent(this, PhotoEditionActivity.class);
        intent.putExtra("currentItem", event.getCurrentPhotoIndex());
        startActivityForResult(intent, REQUEST_CODE_PHOTO_EDITION);
    }

    public void onEvent(MiscBus.PhotoUploadEvent event) {
        startActivityForResult(new Intent(this, PhotoUploadActivity.class), REQUEST_CODE_PHOTO_UPLOAD);

    }

    /**
     * The spinner covers the load and the web view stays hidden until onPageFinished shows it;
     * each event installs a new WebViewClient.
     */
    public void onEvent(MiscBus.PromoBannerWebView event) {
        promoWebView.loadUrl(event.getUrl());
        Misc.showSpinner(this, true);
        webViewVisible = true;
        promoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                promoWebView.setVisibility(View.VISIBLE);
                Misc.showSpinner(MainActivity.this, false);
            }
        });
    }

    public void onEvent(UserBus.UserRegisterFailureEvent event) {
        Misc.showSpinner(this, false);
    }

    public void onEvent(MiscBus.NormalAlbumRefreshSearch event) {
        // The loader is made by the first search, which a refused storage request never started.
        if ((photoPathLoader == null || !photoPathLoader.searchIsRunning()) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionHelper.isExternalStorageGranted(this)))
            searchFolders();
    }

    public void onEvent(MiscBus.ShowCupSellPreviewFragment event) {
        showView(TShirtPreviewFragment.newInstance(event.getData()), FragmentIdHelper.T_SHIRT_PREVIEW);
    }

    /**
     * Completes the payment round trip started by onP24Result: a top-up made to cover a missing
     * order amount lets the order proceed, any other top-up is reported as a profile recharge, and
     * the flag then clears so later balance events are ignored.
     */
    public void onEvent(UserBus.BalanceReadyEvent event) {
        if (returningWithResult) {
            if (P24Fragment.isRechargingMissingAmount) {
                // greenrobot EventBus calls onEvent on the posting thread by default, so the
                // spinner is shown through the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Misc.showSpinner(MainActivity.this, true);
                    }
                });
                EventBus.getDefault().post(new MiscBus.ProceedWithOrder());
                // Cleared so the next top-up that isn't for a missing order amount takes the
                // profile branch.
                P24Fragment.isRechargingMissingAmount = false;
            } else {
                EventBus.getDefault().post(new MiscBus.RechargedFromProfile());
            }
            returningWithResult = false;
        }
    }

    public void onEvent(UserBus.BalanceFailureEvent event) {
        // Each failed read requests the balance again while the flag is set, until
        // BalanceReadyEvent clears it.
        if (returningWithResult) {
            currentUser.getAccountBalance(this, "pln", false);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // onActivityResult runs before the activity resumes, so a successful transfer has already
        // set the flag when this first balance request is made.
        if (returningWithResult) {
            currentUser.getAccountBalance(this, "pln", false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result reaches the Parse and Facebook handlers before this activity's own request
        // codes are checked.
        ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_PHOTO_UPLOAD:
                onPhotoUploadActivityResult(resultCode);
                break;
            case REQUEST_CODE_PHOTO_EDITION:
                onPhotoEditionActivityResult(resultCode);
                break;
            case REQUEST_CODE_P24:
                onP24Result(resultCode, data);
                break;
        }
    }

    private void onPhotoUploadActivityResult(int resultCode) {
        switch (resultCode) {
            // photo upload successful
            case RESULT_OK:
                // Clears the order and starts a fresh MainActivity with isAfterUpload before
                // finishing this one; the new instance has extras, so frame reloading and Dropbox
                // setup are skipped there and onAfterUpload shows the finished screen.
                PhotoOrderHelper.getInstance().clearOrder();
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("isAfterUpload", true);
                startActivity(intent);
                finish();
                break;
            case PhotoUploadActivity.RESULT_ORDER_SUBMIT_ERROR:
                showUploadFailureDialog();
                break;
            case PhotoUploadActivity.RESULT_SUBTRACT_BALANCE_ERROR:
                showSubtractMoneyErrorDialog();
                break;
        }
    }

    private void onPhotoEditionActivityResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            EventBus.getDefault().post(new MiscBus.ImageCroppedEvent());
        }
    }

    private void onP24Result(int resultCode, Intent data) {
        // A result other than RESULT_OK and a failed transfer both show the same error dialog;
        // only a successful transfer sets returningWithResult for onPostResume.
        if (resultCode == RESULT_OK) {
            TransferResult transferResult = TransferActivity.parseResult(data);
            if (transferResult.isSuccess()) {
                returningWithResult = true;
            }
            else {
                onP24Error();
            }
        } else {
            onP24Error();
        }

    }

    private void onP24Error() {
        ArrayList<String> texts = new ArrayList<>();
        texts.add(getString(R.string.add_funds_error));
        texts.add(getString(R.string.ok));
        Misc.showAlertDialog(MainActivity.this, texts, false, false, null);
    }

    private void showUploadFailureDialog() {
        List<String> texts = new ArrayList<>();
        texts.add(getString(R.string.upload_failure));
        texts.add(getString(R.string.ok));
        Misc.showAlertDialog(MainActivity.this, texts, false, false, null);
    }

    private void showSubtractMoneyErrorDialog() {
        List<String> texts = new ArrayList<>();
        texts.add(getString(R.string.orders_details_payment_error));
        texts.add(getString(R.string.ok));
        Misc.showAlertDialog(MainActivity.this, texts, false, false, null);
    }

    private void initAll() {
        // Storage permission is granted at install time before Android M, so the full setup runs
        // at once there; otherwise the dialog's answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionHelper.isExternalStorageGranted(this)) {
            onPermissionsGranted();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MainActivity.REQUEST_CODE_STORAGE_PERMISSION);
        }
    }

    private void onPermissionsGranted() {
        searchFolders();
        initImageLoader();
        initOrderHelper();
        initUser();
        getAdditionalCosts();

        // Posted last, after the loader, helpers and user services exist.
        EventBus.getDefault().post(new MiscBus().new PermissionGranted());
    }

    private void searchFolders() {
        // Each search replaces the previous loader; the class's simple name is the target later
        // matched in onEvent(MiscBus.SearchFinished).
        photoPathLoader = new PhotoPathLoader(this);
        Misc.showSpinner(this, true);
        photoPathLoader.findImageDirectoriesAsync(this.getClass().getSimpleName());
    }

    private void initViews() {
        ButterKnife.bind(this);
    }

    private void prepareAlbumsList() {
        photoOrderHelper.prepareAlbumsList(getPhotoPathLoader());
    }

    public PhotoPathLoader getPhotoPathLoader() {
        return photoPathLoader;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionsGranted();
                } else {
                    initImageLoader();
                    initOrderHelper();
                    initUser();
                    getAdditionalCosts();
                }
            }
        }
    }

    public PaddedPagerContainer getPreviewPagerContainer() {
        return previewPagerContainer;
    }

    /**
     * Creates a fresh CallbackManager, replacing the one from initUser, and registers the login
     * callback on it; of the three outcomes only a cancel has an effect, hiding the spinner.
     */
    public void registerFbLoginCallback() {
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                    }

                    @Override
                    public void onCancel() {
                        Misc.showSpinner(MainActivity.this, false);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });
    }

    /**
     * Requires mainMenuFragment, created by showView(VIEW_MAIN); the fragment goes into the
     * current tab's item_container.
     */
    public void addToCurrentTab(Fragment fragment, String tag) {
        // The tag is both the fragment's tag and the back-stack entry name, so getLastChild finds it.
        mainMenuFragment.getCurrentTabFragment().getChildFragmentManager().beginTransaction()
                .add(R.id.item_container, fragment, tag).addToBackStack(tag).commit();
    }

    /**
     * Requires mainMenuFragment, created by showView(VIEW_MAIN).
     */
    public int getCurrentItem() {
        return mainMenuFragment.getCurrentItem();
    }
}
