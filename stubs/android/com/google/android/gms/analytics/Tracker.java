// Stand-in for Google Analytics' Tracker: keeps the last screen name and the hits it was sent, and
// logs them; nothing leaves the device.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private static final String TAG = "Tracker";
    private final String trackingId;
    private String screenName;
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
        Log.d(TAG, trackingId + " screen " + screenName);
    }

    public void send(Map<String, String> hit) {
        hits.add(hit);
        Log.d(TAG, trackingId + " hit " + hit + " on screen " + screenName);
    }
}
