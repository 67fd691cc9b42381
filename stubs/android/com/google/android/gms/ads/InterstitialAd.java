// Stand-in for Google Mobile Ads' InterstitialAd: loadAd makes it loaded; show() closes it at once
// through the AdListener's onAdClosed, after which it is no longer loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            // unloaded first, so a listener that loads the next ad leaves it loaded
            loaded = false;
            adListener.onAdClosed();
        }
    }
}
