/*
 * Reports whether WRITE_EXTERNAL_STORAGE is currently granted to the app; it only checks and never
 * asks the user.
 */
package com.pelvato.pstrykamy.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public static boolean isExternalStorageGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
