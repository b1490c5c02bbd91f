// Stand-in for the Dropbox Core SDK v1 AppKeyPair (not served): takes the app's key and secret and keeps neither, as the plain sign-in needs none.
package com.dropbox.client2.session;

public class AppKeyPair {

    public AppKeyPair(String key, String secret) {
    }
}
