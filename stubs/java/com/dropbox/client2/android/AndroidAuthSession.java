// Stand-in for the Dropbox Core SDK v1 AndroidAuthSession (not served): sign-in is plain, it links at once to the local folder that stands in for the user's Dropbox.
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AppKeyPair;

import java.util.UUID;

public class AndroidAuthSession {

    private final AppKeyPair appKeyPair;
    private String accessToken;
    /**
     * A sign-in was started and has not been finished yet.
     */
    private boolean authenticationPending;

    public AndroidAuthSession(AppKeyPair appKeyPair) {
        this.appKeyPair = appKeyPair;
    }

    /**
     * Signs in at once: no sign-in screen is shown. The new token is kept and
     * authenticationSuccessful() is true until finishAuthentication().
     */
    public void startOAuth2Authentication(Context context) {
        accessToken = UUID.randomUUID().toString();
        authenticationPending = true;
    }

    public boolean authenticationSuccessful() {
        return authenticationPending;
    }

    /**
     * Completes the sign-in started by startOAuth2Authentication; the session keeps its token.
     *
     * @throws IllegalStateException when no sign-in was started.
     */
    public void finishAuthentication() throws IllegalStateException {
        if (!authenticationPending) {
            throw new IllegalStateException("No sign-in to finish");
        }
        authenticationPending = false;
    }

    public String getOAuth2AccessToken() {
        return accessToken;
    }

    public void setOAuth2AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isLinked() {
        return accessToken != null;
    }

    public void unlink() {
        accessToken = null;
        authenticationPending = false;
    }
}
