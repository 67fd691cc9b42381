package com.pellenor.tihar;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/** An interstitial that records whether the app showed it before it closes. */
class ShownInterstitialAd extends InterstitialAd {
    boolean shown;

    ShownInterstitialAd(Context context) {
        super(context);
    }

    @Override
    public void show() {
        shown = true;
        super.show();
    }
}
