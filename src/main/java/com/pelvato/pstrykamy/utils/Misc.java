/*
 * Static helpers for the screens: two modal busy dialogs, alert dialogs built from string lists,
 * network and keyboard checks, size and rounding maths, file names and diacritic removal. The
 * spinner and progress dialogs live in static fields, so one of each exists for the whole app.
 * Their show and hide requests run on the UI thread and share toggle, which replaces a dialog that
 * belongs to another activity. The dialog helpers read their texts by position from the list, so
 * the list must hold every index the chosen variant reads.
 */
package com.pelvato.pstrykamy.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelvato.pstrykamy.utils.listeners.EditTextEventListener;
import com.pelvato.pstrykamy.utils.listeners.SimpleEventListener;

import java.text.Normalizer;
import java.util.List;
import java.util.UUID;

/**
 * Static helpers shared by the screens: dialogs, the busy spinner, sizes and device facts.
 */
public class Misc {

    /**
     * The one busy spinner, or null when none is up; written only through toggle.
     */
    private static ProgressDialog spinner;
    /**
     * Separate from spinner, so the two dialogs can be shown and hidden independently.
     */
    private static ProgressDialog progress;

    /**
     * Shows or hides the one busy spinner. Safe to call from any thread.
     */
    public static void showSpinner(final Activity activity, final boolean show) {
        // Without an activity there is no UI thread to post to and no dialog owner, so the request
        // is dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread runs at once when already on the UI thread and posts otherwise, so
                // the field is only changed on that thread.
                spinner = toggle(activity, spinner, show);
            }
        });
    }

    public static void showProgress(final Activity activity, final boolean show) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress = toggle(activity, progress, show);
            }
        });
    }

    public static void hideProgress() {
        // Runs on the caller's thread; with show false toggle never reads the null activity and
        // only dismisses.
        progress = toggle(null, progress, false);
    }

    /**
     * Returns the dialog to keep: null after a hide, the same one if it is already up for this
     * activity, or a new one. Example: showSpinner(A, true) twice leaves one dialog, and a later
     * showSpinner(B, true) dismisses A's and opens one owned by B.
     */
    private static ProgressDialog toggle(Activity activity, ProgressDialog dialog, boolean show) {
        if (dialog != null && (!show || dialog.getOwnerActivity() != activity)) {
            // A dialog that is not showing, or whose owner is finishing, is only dropped, not
            // dismissed.
            if (dialog.isShowing() && !dialog.getOwnerActivity().isFinishing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        // No dialog is opened for an activity that is finishing; null is returned instead.
        if (show && dialog == null && !activity.isFinishing()) {
            dialog = new ProgressDialog(activity);
            dialog.setOwnerActivity(activity);
            dialog.setCancelable(false);
            dialog.show();
        }
        return dialog;
    }

    /**
     * texts: the message, the button and, with hasSecondText, a second line under the message
     * when the list holds one. The listener, when given, runs on the button.
     */
    public static void showAlertDialog(Context context, List<String> texts, boolean hasSecondText,
                                       boolean cancelable, final SimpleEventListener listener) {
        // texts needs at least two entries; a third is used only with hasSecondText, joined below
        // the message after a blank line.
        String message = hasSecondText && texts.size() > 2 ? texts.get(0) + "\n\n" + texts.get(2) : texts.get(0);
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(texts.get(1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onEvent();
                        }
                    }
                })
                .show();
    }

    /**
     * texts: the title, the button of the second listener, the button of the first listener and,
     * for a {@link GlobalConstants#DOUBLE_TEXT_DIALOG}, a message. An
     * {@link GlobalConstants#EDIT_TEXT_DIALOG} asks for a text that its first listener, an
     * {@link EditTextEventListener}, receives. Either listener may be null.
     */
    public static void showAlertDialogTwoButtons(Context context, List<String> texts, int option,
                                                 final Object firstListener, final SimpleEventListener secondListener) {
        // The edit field exists only for EDIT_TEXT_DIALOG, and the positive button reads its text
        // from there.
        final EditText editText = option == GlobalConstants.EDIT_TEXT_DIALOG ? new EditText(context) : null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(texts.get(0))
                .setCancelable(false)
                .setNegativeButton(texts.get(1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (secondListener != null) {
                            secondListener.onEvent();
                        }
                    }
                })
                .setPositiveButton(texts.get(2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener type decides the callback; an object of any other type
                        // makes the button only close the dialog.
                        if (firstListener instanceof EditTextEventListener) {
                            ((EditTextEventListener) firstListener).onEvent(editText.getText().toString());
                        } else if (firstListener instanceof SimpleEventListener) {
                            ((SimpleEventListener) firstListener).onEvent();
                        }
                    }
                });
        // Only this variant reads a fourth text; the others need three.
        if (option == GlobalConstants.DOUBLE_TEXT_DIALOG) {
            builder.setMessage(texts.get(3));
        }
        if (editText != null) {
            builder.setView(editText);
        }
        builder.show();
    }

    public static boolean isNetworkActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, or one that exists but is not connected, gives false.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static String getWifiMACAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, so 16 dp on a 2.625 density screen gives
        // Math.round(42.0) = 42 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int roundToNearestHundred(int value) {
        // Rounds half up: 249 gives 2.49, so 200; 250 gives 2.5, so 300.
        return Math.round(value / 100f) * 100;
    }

    public static void expandView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void collapseView(View view) {
        // INVISIBLE keeps the view's space in the layout, so nothing around it shifts.
        view.setVisibility(View.INVISIBLE);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String generateRandomFilename() {
        // A random UUID makes names that do not repeat in practice; the extension is always .jpg.
        return UUID.randomUUID().toString() + ".jpg";
    }

    /**
     * Drops the diacritics, so "Łódź żółć" becomes "Lodz zolc".
     */
    public static String deletePolishCharacters(String text) {
        // ł and Ł have no decomposed form in NFD, so they are swapped by hand first; NFD then
        // splits the other letters into base plus mark, and the marks are removed.
        String replaced = text.replace('ł', 'l').replace('Ł', 'L');
        return Normalizer.normalize(replaced, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
