// Stand-in for Google Play services' GoogleApiClient (not served): only the listener types that Braintree
// 2.22.0's BraintreeFragment names for Google Pay, which the app does not use; nothing here connects to anything.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {

    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
