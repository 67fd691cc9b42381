/*
 * When the interstitial ad is closed, plays all the artist's songs and then loads a new
 * interstitial for the next play-all tap.
 */
package com.pellenor.tihar;

import com.google.android.gms.ads.AdListener;

/**
 * Listener for ads close event.
 */
class ArtistDescAdListener extends AdListener {

    private final ArtistDescActivity activity;

    ArtistDescAdListener(ArtistDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.playAllSongs();
        activity.loadInterstitialAd();
    }
}
