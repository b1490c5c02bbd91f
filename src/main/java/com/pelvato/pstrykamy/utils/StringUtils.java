/*
 * Static helpers for parsing amounts, formatting dates and capitalizing text, plus reading a
 * stream into a string, building file URIs, checking sign-in input, and producing price and device
 * labels. The date helpers render with DATE_FORMAT in the default time zone. validateUserData
 * relies on passwordsValid and reports a failure through Misc.showAlertDialog.
 */
package com.pelvato.pstrykamy.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelvato.pstrykamy.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {

    public final static String DATE_FORMAT = "dd.MM.yyyy";


    /**
     * Accepts a comma or a dot as the decimal separator, then scales by 100 and truncates: "12,50"
     * becomes 12.5, then 1250. Non-numeric input throws NumberFormatException.
     */
    public static int getConvertedAmount(String valueToConvert) {
        return (int) (Float.parseFloat(valueToConvert.replace(",", ".")) * 100);
    }

    public static String getFormattedDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);

        return formatter.format(date);
    }

    public static String getDateFromMillis(long millis) {
        String date = "";
        // A new formatter per call means no SimpleDateFormat state is shared between threads.
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
        Date currentDate = new Date();
        currentDate.setTime(millis);
        date = formatter.format(currentDate);

        return date;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDateFromISO8601(String date) {
        // Z parses a numeric zone offset such as +0100.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        String output = "";

        try {
            Date newDate = formatter.parse(date);
            // The same formatter is reused: applyPattern switches it from the input pattern to
            // DATE_FORMAT before formatting.
            formatter.applyPattern(DATE_FORMAT);
            output = formatter.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Stays "" when parsing failed, so callers get an empty string rather than an exception.
        return output;
    }

    /**
     * Splits on single spaces and rejoins the words with no separator, so "big RED dog" becomes
     * "BigRedDog". Empty parts from doubled spaces throw in substring(0, 1), and the catch skips
     * them.
     */
    public static String capitalize(String s) {
        String[] parts = s.split(" ");
        String newCapitalizedString = "";
        String part;
        for (int x=0;x<parts.length;x++) {
            part =  parts[x];
            Log.e("PART", part);
            try {
                newCapitalizedString +=  part.substring(0, 1).toUpperCase() + part.substring(1).toLowerCase();
            } catch (Exception e){
                continue;
            }
        }
        return newCapitalizedString;
    }

    /**
     * Reads line by line in the default charset, and readLine drops line breaks, so "a\nb" comes
     * back as "ab". A null stream gives "". The stream is closed in finally even when reading
     * fails, and the IOException still propagates.
     */
    public static String streamToString (InputStream is) throws IOException {
        String streamString = "";
        if (is != null) {
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
            } finally {
                is.close();
            }
            streamString = sb.toString();
        }
        return streamString;
    }


    public static String getFormattedPhotoPath(String path){
        return  !path.startsWith("http") ? "file://"+path : path;
    }

    /**
     * The checks run in order and stop at the first failure: empty email, then passwords, then the
     * email pattern. On failure, that one message plus the OK label go to the dialog and false is
     * returned; only a full pass returns true.
     */
    public static boolean validateUserData(Activity activity, String userEmail, String... passwords){
        boolean result = false;

        List<String> messages = new ArrayList<>();

        if(userEmail.isEmpty()) messages.add(activity.getString(R.string.enter_email));
        else if(!passwordsValid(passwords)) messages.add(activity.getString(R.string.enter_password));
        else{
            Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

            if(!pattern.matcher(userEmail).matches()) messages.add(activity.getString(R.string.email_failure));

            else return true;
        }

        messages.add(activity.getString(R.string.ok));

        Misc.showAlertDialog(activity, messages, false, false, null);

        return result;
    }

    /**
     * Each password must be one or more non-whitespace characters, so "" or "a b" fails. With no
     * passwords given the loop never runs and the result is true.
     */
    public static boolean passwordsValid(String... passwords){
        for (String pass : passwords) {
            if(!pass.matches("\\S+")) return false;
        }

        return true;
    }


    /**
     * price is in hundredths, and 0 gives the free label. Above 100 it is divided by 100 and shown
     * with two decimals in the default locale, e.g. 1250 gives "+12.50" with currency_basic. At
     * 100 or less, negatives included, the raw integer is shown with currency_lower, e.g. 50 gives
     * "+50".
     */
    public static String getPriceText(Context context, int price){
        String priceText;
        String currency = "";

        if(price == 0) return context.getString(R.string.free_of_cost);

        if (price > 100) {
            priceText = String.format(Locale.getDefault(), "%.2f", ((float) price)/100);
            currency = context.getString(R.string.currency_basic);
        } else {
            priceText = Integer.toString(price);
            currency = context.getString(R.string.currency_lower);
        }

        return "+" + priceText + " " + currency;
    }

    public static String getDeviceInfo(){
        String model = android.os.Build.MODEL;
        int deviceBuild = android.os.Build.VERSION.SDK_INT;
        String version = android.os.Build.VERSION.RELEASE;

        String appVersion = "2.5.3";

        // The result reads "MODEL, SDK  RELEASE, 2.5.3", with two spaces after the SDK level. The
        // app version is the literal above, not read from the package.
        return model + ", " + deviceBuild + "  " + version + ", " + appVersion;
    }
}
