/*
 * Opens the detail screen for the song at the position captured when its row was bound.
 */
package com.pellenor.tihar.adapter;

import android.view.View;

import com.pellenor.tihar.helper.FavouriteUtils;
import com.pellenor.tihar.model.Video;

class SongClickListener implements View.OnClickListener {

    final SongListAdapter adapter;
    final int position;

    SongClickListener(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FavouriteUtils.openSongDetail(adapter.context, (Video) adapter.songs.get(position));
    }
}
