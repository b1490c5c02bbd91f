// Stand-in for Google Analytics' Tracker (analytics, not served): takes its settings and keeps none; send() sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public void setScreenName(String screenName) {
    }

    /**
     * Takes a hit built by HitBuilders. No analytics service is reached: the hit is dropped.
     */
    public void send(Map<String, String> hit) {
    }
}
