/*
 * Flips the favourite flag of a song in the list adapter and passes the new state, the row's star
 * icon and the video id to FavouriteUtils, without a toast.
 */
package com.pellenor.tihar.adapter;

import android.view.View;

import com.pellenor.tihar.helper.AppUtils;
import com.pellenor.tihar.helper.FavouriteUtils;
import com.pellenor.tihar.model.Video;

class SongFavouriteToggleListener implements View.OnClickListener {
    final SongListAdapter adapter;
    final int position;
    final SongRowHolder holder;

    SongFavouriteToggleListener(SongListAdapter adapter, int position, SongRowHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The flag is set on the model first, so the next getView for this row draws the matching
        // star.
        boolean favourited = !((Video) adapter.songs.get(position)).isFavorite();
        ((Video) adapter.songs.get(position)).setFavorite(favourited);
        AppUtils.debugLog("Video Adapter",
                "" + ((Video) adapter.songs.get(position)).getVideoId());
        FavouriteUtils.toggleFavourite(adapter.context, holder.favouriteIcon, favourited, ((Video)
                adapter.songs.get(position)).getVideoId());
    }
}
