/*
 * Builds one tracker when the process starts and keeps it in a public static field, so any code
 * can reach it without a Context.
 */
package com.pellenor.tihar;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Creates the analytics tracker that AppUtils.trackScreen and trackEvent use.
 */
public class MainApplication extends Application {

    public static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        tracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
    }
}
