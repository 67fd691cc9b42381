/*
 * Handles the play-all button in three cases: with no favourites it opens the song list for a
 * result, with a loaded ad it shows the ad and playback follows its close, and otherwise it plays
 * at once.
 */
package com.pellenor.tihar;

import android.content.Intent;
import android.view.View;

import com.pellenor.tihar.helper.AppUtils;

class PlayAllClickListener implements View.OnClickListener {
    final FavouriteFragment ff;

    PlayAllClickListener(FavouriteFragment ff) {
        this.ff = ff;
    }

    @Override
    public void onClick(View v) {
        if (ff.favourites.isEmpty()) {
            // Request code 500; the fragment's onActivityResult reloads favourites whenever this
            // returns.
            ff.startActivityForResult(new Intent(ff
                            .getActivity(), SongsAllActivity.class),
                    500);
        } else if (ff.interstitialAd.isLoaded()) {
            ff.interstitialAd.show();
        } else {
            ff.playFavourites();
        }
        AppUtils.trackEvent("favorite", "playAll");
    }
}
