/*
 * Runs the start screen. It sets a full-screen window, stores the device language and shows a
 * label on staging builds. Then, if a network is up, it asks ParseRequestHelper to check that this
 * app version is supported, passing itself as the AppInitListener. The helper's callbacks decide
 * what comes next: onHeaderImagesReady starts MainActivity after a short delay, and
 * onVersionNotSupported or a missing network shows a two-button dialog whose retry reruns init and
 * whose other button finishes the activity. onError shows OldVersionFragment in the splash
 * container.
 */
package com.pelvato.pstrykamy.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.fragments.splash.OldVersionFragment;
import com.pelvato.pstrykamy.listeners.parse.AppInitListener;
import com.pelvato.pstrykamy.utils.GlobalConstants;
import com.pelvato.pstrykamy.utils.Misc;
import com.pelvato.pstrykamy.utils.PrefHelper;
import com.pelvato.pstrykamy.utils.listeners.SimpleEventListener;
import com.pelvato.pstrykamy.utils.parseutils.ParseRequestHelper;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SplashActivity extends BaseActivity implements AppInitListener {
    /**
     * Delay in milliseconds, as taken by Handler.postDelayed, between header images being ready
     * and the launch of MainActivity.
     */
    private static final int SPLASH_TIME_OUT = 500;

    /**
     * Nothing in this class hides the label; it is only switched to VISIBLE when the version name
     * contains "staging".
     */
    @BindView(R.id.staging_label)
    TextView label;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Fabric.with(this, new Crashlytics());
        // Android requires requestWindowFeature before a content view is set, so these window
        // calls stay ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityReady() {
        // The locale is saved and the label set before init, because init can start the network
        // check right away.
        saveCurrentLocaleToPrefs();
        showStagingLabelIfNeeded();
        init();
        analytics.sendGAEvent("TEST", "TEST2", "222");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    private void saveCurrentLocaleToPrefs() {
        // getLanguage gives the language code alone, for example "pl" for a Polish locale, with no
        // country part.
        String currentLocale = Locale.getDefault().getLanguage();
        PrefHelper prefHelper = new PrefHelper(this);
        prefHelper.saveCurrentLocale(currentLocale);
    }

    private void showStagingLabelIfNeeded() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The match is case-sensitive, so a version name with "Staging" leaves the label as it
            // is; a lookup failure only prints the stack trace.
            if (info.versionName.contains("staging")) {
                label.setVisibility(View.VISIBLE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        // Each retry from a dialog comes back here, so the network is checked again on every
        // attempt.
        if (Misc.isNetworkActive(this)) {
            ParseRequestHelper.getInstance().checkSupportedVersion(this);
        } else {
            onNetworkInactive();
        }

    }

    private void onNetworkInactive() {
        List<String> texts = new ArrayList<>();
        texts.add(getString(R.string.no_internet_connection));
        texts.add(getString(R.string.go_out));
        texts.add(getString(R.string.try_again));
        texts.add(getString(R.string.dialog_product_no_internet));
        // The four strings are passed in this order together with DOUBLE_TEXT_DIALOG; the order
        // must match what Misc.showAlertDialogTwoButtons reads.
        showAlertDialog(texts, GlobalConstants.DOUBLE_TEXT_DIALOG);
    }

    private void showAlertDialog(List<String> texts, int option) {
        // The first listener retries by rerunning init, and the second closes the splash screen.
        Misc.showAlertDialogTwoButtons(this, texts, option, new SimpleEventListener() {
            @Override
            public void onEvent() {
                init();
            }
        }, new SimpleEventListener() {
            @Override
            public void onEvent() {
                finish();
            }
        });
    }

    @Override
    public void onHeaderImagesReady() {
        setCountDownTimer();
    }

    @Override
    public void onVersionNotSupported() {
        List<String> texts = new ArrayList<>();
        texts.add(getString(R.string.app_version_verification_error));
        texts.add(getString(R.string.go_out));
        texts.add(getString(R.string.try_again));

        // Same two-button dialog with three strings and ONE_TEXT_DIALOG, so retry checks the
        // version again.
        showAlertDialog(texts, GlobalConstants.ONE_TEXT_DIALOG);
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is not inspected; every error ends in OldVersionFragment inside
        // splash_fragment_container.
        OldVersionFragment oldVersionFragment = new OldVersionFragment();
        showFragment(oldVersionFragment, OldVersionFragment.TAG, false);
    }

    private void setCountDownTimer() {
        // The Handler is tied to the calling thread's Looper, and the Runnable starts MainActivity
        // SPLASH_TIME_OUT ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(MainActivity.class);
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected int getFragmentContainer() {
        // Container that onError places OldVersionFragment into.
        return R.id.splash_fragment_container;
    }
}
