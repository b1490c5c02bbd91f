// Stand-in for the Dropbox Core SDK v1 AndroidAuthSession (not served): sign-in is plain, no sign-in screen; it links to the local folder that stands in for the user's Dropbox once the app finishes the sign-in.
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AppKeyPair;

import java.util.UUID;

public class AndroidAuthSession {

    private String accessToken;
    /**
     * The token of a sign-in that was started and has not been finished yet.
     */
    private String pendingAccessToken;

    public AndroidAuthSession(AppKeyPair appKeyPair) {
    }

    /**
     * Signs in at once: no sign-in screen is shown. authenticationSuccessful() is true, and the
     * session is linked only after finishAuthentication(), as with the SDK.
     */
    public void startOAuth2Authentication(Context context) {
        pendingAccessToken = UUID.randomUUID().toString();
    }

    public boolean authenticationSuccessful() {
        return pendingAccessToken != null;
    }

    /**
     * Completes the sign-in started by startOAuth2Authentication: sets its token on the session.
     *
     * @throws IllegalStateException when no sign-in was started.
     */
    public void finishAuthentication() throws IllegalStateException {
        if (pendingAccessToken == null) {
            throw new IllegalStateException("No sign-in to finish");
        }
        accessToken = pendingAccessToken;
        pendingAccessToken = null;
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
        pendingAccessToken = null;
    }
}
