/*
 * Toggles a video's favourite flag from a recycler row and reports the change in a toast.
 */
package com.pellenor.tihar.adapter;

import android.view.View;

import com.pellenor.tihar.helper.AppUtils;
import com.pellenor.tihar.helper.FavouriteUtils;
import com.pellenor.tihar.model.Video;

class FavouriteToggleListener implements View.OnClickListener {
    final SongRecyclerAdapter adapter;
    final int position;
    final SongRecyclerViewHolder holder;

    FavouriteToggleListener(SongRecyclerAdapter adapter, int position, SongRecyclerViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The new state is the inverse of the stored flag and is written back to the model before
        // FavouriteUtils gets it, so later binds of this row show the same state. A video that was
        // not a favourite gives "... is added from the favourite List".
        boolean favourited = !((Video) adapter.items.get(position)).isFavorite();
        ((Video) adapter.items.get(position)).setFavorite(favourited);
        AppUtils.debugLog("AnimateToolbar",
                "" + ((Video) adapter.items.get(position)).getVideoId());
        FavouriteUtils.toggleFavourite(adapter.context, holder.favouriteIcon, favourited, ((Video)
                adapter.items.get(position)).getVideoId());
        AppUtils.showToast(adapter.context, ((Video) adapter.items.get(position)).getTitle()
                + " is " + (favourited ? "added" : "removed") + " from the favourite List");
    }
}
