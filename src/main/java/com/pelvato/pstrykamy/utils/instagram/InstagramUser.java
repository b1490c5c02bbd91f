/*
 * Holds the signed-in Instagram account in memory and mirrors it in PrefHelper storage. init must
 * run before logIn or logout, which write through the PrefHelper that init creates; init reloads
 * the fields only when storage says the user is logged in.
 */
package com.pelvato.pstrykamy.utils.instagram;

import android.content.Context;

import com.pelvato.pstrykamy.utils.PrefHelper;

public class InstagramUser {

    private static InstagramUser instance;

    /**
     * Stays false until init finds a stored login or logIn runs.
     */
    public boolean loggedIn = false;

    public String userId;
    public String username;
    public String accessToken;
    public String requestToken;

    private PrefHelper prefHelper;

    public static InstagramUser getInstance() {
        if (instance == null) {
            instance = new InstagramUser();
        }
        return instance;
    }

    public void init(Context context) {
        prefHelper = new PrefHelper(context);
        loggedIn = prefHelper.isLogged();

        if (loggedIn) {
            userId = prefHelper.getUserId();
            username = prefHelper.getUsername();
            accessToken = prefHelper.getAccessToken();
            requestToken = prefHelper.getRequestToken();
        }
    }

    /**
     * Blanks the stored values with empty strings rather than null, then clears the login flag.
     */
    public void logout() {
        prefHelper.setAccessToken("");
        prefHelper.setRequestToken("");
        prefHelper.setUsername("");
        prefHelper.setUserId("");
        prefHelper.logOut();


        accessToken = "";
        userId = "";
        username = "";
        requestToken = "";
        loggedIn = false;
    }

    public void logIn(String accessToken, String requestToken, String userId, String username) {
        this.accessToken = accessToken;
        this.requestToken = requestToken;
        this.userId = userId;
        this.username = username;
        loggedIn = true;

        // setLogged comes last, after all account fields are written.
        prefHelper.setAccessToken(accessToken);
        prefHelper.setRequestToken(requestToken);
        prefHelper.setUsername(username);
        prefHelper.setUserId(userId);
        prefHelper.setLogged();
    }
}
