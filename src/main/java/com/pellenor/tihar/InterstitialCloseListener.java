/*
 * When the interstitial is closed, starts playback of the favourites and then loads the next ad.
 */
package com.pellenor.tihar;

import com.google.android.gms.ads.AdListener;

class InterstitialCloseListener extends AdListener {
    final FavouriteFragment ff;

    InterstitialCloseListener(FavouriteFragment ff) {
        this.ff = ff;
    }

    @Override
    public void onAdClosed() {
        ff.playFavourites();
        ff.requestInterstitial();
    }
}
