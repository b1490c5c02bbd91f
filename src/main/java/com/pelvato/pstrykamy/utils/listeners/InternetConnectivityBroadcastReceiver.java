/*
 * Reacts to connectivity broadcasts by showing a no-internet alert on the held activity. On
 * Lollipop and newer it checks for an active network and then a DNS lookup of google.com. On older
 * versions it relies on the broadcast's no-connectivity extra. The alert's first listener
 * re-checks connectivity and shows the alert again while no connected network exists.
 */
package com.pelvato.pstrykamy.utils.listeners;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.utils.GlobalConstants;
import com.pelvato.pstrykamy.utils.Misc;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class InternetConnectivityBroadcastReceiver extends BroadcastReceiver {

    /**
     * Supplies the connectivity service and strings, and owns the alert dialog.
     */
    private Activity activity;

    public InternetConnectivityBroadcastReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both checks must fail: an active network alone, or a successful lookup alone,
            // suppresses the dialog.
            if (!isNetworkConnected() && !isInternetAvailable()) {
                showNoInternetDialog();
            }
        } else {
            Bundle extras = intent.getExtras();
            // A missing extra defaults to false, so only an explicit no-connectivity flag shows
            // the dialog.
            if (extras != null && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                showNoInternetDialog();
            }
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts any active network, connected or not, unlike the retry check, which also requires
        // isConnected.
        return cm.getActiveNetworkInfo() != null;
    }

    public boolean isInternetAvailable() {
        boolean internetAvailable = true;
        try {
            // Any lookup failure, including an exception thrown on this thread, lands in the catch
            // and reports no internet.
            InetAddress ipAddr = InetAddress.getByName("google.com");
            if (ipAddr.equals("")) {
                internetAvailable = false;
            }
        } catch (Exception e) {
            internetAvailable = false;
        }
        return internetAvailable;
    }

    private void showNoInternetDialog() {
        List<String> texts = new ArrayList<>();
        texts.add(activity.getString(R.string.no_internet_connection));
        texts.add(activity.getString(android.R.string.ok));
        texts.add(activity.getString(R.string.try_again));
        texts.add(activity.getString(R.string.try_again_later));
        Misc.showAlertDialogTwoButtons(activity, texts, GlobalConstants.DOUBLE_TEXT_DIALOG, new SimpleEventListener() {
            @Override
            public void onEvent() {
                ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // Reopens the same dialog while still offline, so the user stays in the loop until
                // a network connects.
                if (activeNetwork == null || !activeNetwork.isConnected()) {
                    showNoInternetDialog();
                }
            }
        }, new SimpleEventListener() {
            @Override
            public void onEvent() {

            }
        });
    }
}
