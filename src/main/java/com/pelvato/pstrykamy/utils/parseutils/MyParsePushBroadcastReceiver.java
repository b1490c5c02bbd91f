/*
 * Tints Parse push notifications with the app's main orange on Lollipop and newer. Otherwise it
 * returns the parent's builder unchanged, including when that builder is null.
 */
package com.pelvato.pstrykamy.utils.parseutils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.pelvato.pstrykamy.R;
import com.parse.ParsePushBroadcastReceiver;

public class MyParsePushBroadcastReceiver extends ParsePushBroadcastReceiver {
    @Nullable
    @Override
    protected NotificationCompat.Builder getNotification(Context context, Intent intent) {
        NotificationCompat.Builder builder = super.getNotification(context, intent);
        // The null check skips pushes for which the parent builds no notification.
        if (builder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(context.getResources().getColor(R.color.main_orange));
        }
        return builder;
    }
}
