/*
 * Handles the play-all button by showing the interstitial ad if one is loaded, or playing all
 * songs at once if none is. Each click is recorded as an analytics event.
 */
package com.pellenor.tihar;

import android.view.View;

import com.pellenor.tihar.helper.AppUtils;

/**
 *  Listener for play all button clicked event.
 */
class ArtistPlayAllListener implements View.OnClickListener {

    private final ArtistDescActivity activity;

    ArtistPlayAllListener(ArtistDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // When the ad is shown, playback waits for ArtistDescAdListener's close callback, which
        // then plays the songs.
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            activity.playAllSongs();
        }

        //track event
        AppUtils.trackEvent("artist", "playAll");

    }
}
