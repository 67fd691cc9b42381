package com.pellenor.tihar;

import com.pellenor.tihar.pulltorefresh.OnLoadMoreListener;

/**
 *  Listener for list view refresh.
 */
class ArtistListRefreshListener implements OnLoadMoreListener {

    private final ArtistallActivity activity;

    ArtistListRefreshListener(ArtistallActivity activity) {
        this.activity = activity;
    }

    /**
     * A pull-to-refresh gesture loads more artists; it does not reload the list.
     */
    @Override
    public void onRefresh() {
        activity.loadMoreArtists();
    }
}
