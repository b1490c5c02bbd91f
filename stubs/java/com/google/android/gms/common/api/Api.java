// Stand-in for Google Play services' Api (not served): only the option types that Braintree 2.22.0's
// BraintreeFragment names for Google Pay, which the app does not use; nothing here connects to anything.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    private Api() {
    }

    public interface ApiOptions {

        interface HasOptions extends ApiOptions {
        }
    }
}
