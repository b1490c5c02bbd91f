/*
 * Wraps one Google Analytics Tracker, created when the object is built, and sends event hits
 * through it. The three sendGAEvent overloads build the same event: category maps to the event
 * category and name to its action. Each longer overload adds, in turn, a label and then a numeric
 * value.
 */
package com.pelvato.pstrykamy.utils.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Analytics {

    public static final String GA_KEY = "UA-XXXXXXXX-X";
    private Tracker tracker;

    public Analytics(Context context){
        setUpGA(context);
    }

    public void sendGAEvent(String category, String name){
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(name)
                .build());
    }

    public void sendGAEvent(String category, String name, String value){
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(name)
                .setLabel(value)
                .build());
    }

    /**
     * priority is sent as the event's numeric value.
     */
    public void sendGAEvent(String category, String name, String value, long priority){
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(name)
                .setLabel(value)
                .setValue(priority)
                .build());
    }

    /**
     * The tracker is null until this runs, which is why the constructor calls it before any send.
     */
    private void setUpGA(Context context) {

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);

        // Hits are batched locally and dispatched every 1800 seconds.
        analytics.setLocalDispatchPeriod(1800);

        tracker = analytics.newTracker(GA_KEY);

        // Turns on uncaught-exception reporting, advertising-id collection and automatic screen
        // hits for each activity.
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }




}
