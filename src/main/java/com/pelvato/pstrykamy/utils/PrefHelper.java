/*
 * Wraps two private SharedPreferences files. The first holds general app settings: the saved
 * order, locale, a first-cart flag, a storage token, photo-pick mode and the last country. The
 * second holds an account's logged flag, user id, username and tokens. Every setter writes through
 * apply(), which updates memory at once and disk in the background. Getters return null or an
 * empty string for keys never written, and logOut empties only the second file, leaving app
 * settings intact.
 */
package com.pelvato.pstrykamy.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHelper {

    /**
     * The account keys live only in the second file, so clearing it cannot touch app settings.
     */
    private final static String PREF_NAME_APP = "picadoOrderHelper";
    private final static String PREF_NAME_INSTAGRAM = "picadoInstagram";

    private final static String USER_ID_INSTA = "instagramUserId";
    private final static String ACCESS_TOKEN_INSTA = "instagramAccessToken";
    private final static String REQUEST_TOKEN_INSTA = "instagramRequestToken";
    private final static String USERNAME_INSTA = "instagramUsername";
    private final static String LOGGED_STATUS_INSTA = "instagramIsLogged";
    private final static String ORDER = "savedOrder";


    private SharedPreferences reader;
    private SharedPreferences readerInstagram;

    /**
     * Both files open in private mode; the Context is used only here and is not kept.
     */
    public PrefHelper(Context context) {
        reader = context.getSharedPreferences(PREF_NAME_APP, Context.MODE_PRIVATE);
        readerInstagram = context.getSharedPreferences(PREF_NAME_INSTAGRAM, Context.MODE_PRIVATE);
    }

    public String getOrder() {

        // Returns null when nothing was stored, unlike the account getters, which default to "".
        return reader.getString(ORDER,null);

    }
    public String getLastLocale() {

        // Literal keys like "locale" share the app file with ORDER, so reusing a name there would
        // overwrite another setting.
        return reader.getString("locale",null);

    }

    public void saveCurrentLocale(String locale) {

        SharedPreferences.Editor editor = reader.edit();

        editor.putString("locale", locale);

        editor.apply();

    }

    /**
     * This is a one-shot flag. The first call sees the default true, stores false and returns
     * true, and every later call returns false until app data is cleared.
     */
    public boolean checkFirstCart() {
        boolean isFirstCart;

        if (reader.getBoolean("isFirstCart",true)){
            reader.edit().putBoolean("isFirstCart",false).apply();
            isFirstCart=true;
        }
        else isFirstCart = false;

        return isFirstCart;

    }


    public String getDropboxToken() {

        return reader.getString("dropboxAccessToken",null);

    }

    public void saveDropboxToken(String dropboxToken) {

        SharedPreferences.Editor editor = reader.edit();

        editor.putString("dropboxAccessToken", dropboxToken);

        editor.apply();

    }

    public void setPickSinglePhotoMode(boolean singleMode) {
        SharedPreferences.Editor editor = reader.edit();;
        editor.putBoolean("pickSinglePhotoMode", singleMode);
        editor.apply();
    }

    public boolean getPickSinglePhotoMode(){
        return reader.getBoolean("pickSinglePhotoMode", false);
    }

    public void setLastCountryPicked(String countryISo) {
        SharedPreferences.Editor editor = reader.edit();;
        editor.putString("lastCountryPicked", countryISo);
        editor.apply();
    }

    public String getLastCountryPicked(){
        // Defaults to an empty string, not null, when no country was stored.
        return reader.getString("lastCountryPicked", "");
    }

    /**
     * This stays false until setLogged runs, and after logOut removes the key the default false
     * applies again.
     */
    public boolean isLogged() {
        return readerInstagram.getBoolean(LOGGED_STATUS_INSTA,false);
    }

    /**
     * Only the flag is set; user id, username and tokens each need their own setter call.
     */
    public void setLogged() {
        SharedPreferences.Editor editor=readerInstagram.edit();
        editor.putBoolean(LOGGED_STATUS_INSTA,true);
        editor.apply();
    }

    public String getUserId() {
        // Returns "" when unset or after logOut.
        return readerInstagram.getString(USER_ID_INSTA, "");
    }

    public void setUserId(String userId) {
        SharedPreferences.Editor editor = readerInstagram.edit();
        editor.putString(USER_ID_INSTA, userId);
        editor.apply();
    }

    public void setUsername(String username) {
        SharedPreferences.Editor editor = readerInstagram.edit();
        editor.putString(USERNAME_INSTA, username);
        editor.apply();
    }

    public String getUsername() {
        return readerInstagram.getString(USERNAME_INSTA, "");
    }

    public void setAccessToken(String accessToken) {
        SharedPreferences.Editor editor = readerInstagram.edit();
        editor.putString(ACCESS_TOKEN_INSTA, accessToken);
        editor.apply();
    }

    public String getAccessToken(){
        return readerInstagram.getString(ACCESS_TOKEN_INSTA, "");
    }

    public void setRequestToken(String requestToken) {
        SharedPreferences.Editor editor = readerInstagram.edit();
        editor.putString(REQUEST_TOKEN_INSTA, requestToken);
        editor.apply();
    }

    public String getRequestToken(){
        return readerInstagram.getString(REQUEST_TOKEN_INSTA, "");
    }

    /**
     * clear() removes every key in the account file, tokens and logged flag included, in one
     * apply.
     */
    public void logOut() {
        SharedPreferences.Editor editor = readerInstagram.edit();
        editor.clear();
        editor.apply();
    }
}
