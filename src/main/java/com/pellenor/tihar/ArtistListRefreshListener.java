package com.pellenor.tihar;

import com.pellenor.tihar.pulltorefresh.OnLoadMoreListener;

/**
 *  Listener for the list view's load-more event.
 */
class ArtistListRefreshListener implements OnLoadMoreListener {

    private final ArtistallActivity activity;

    ArtistListRefreshListener(ArtistallActivity activity) {
        this.activity = activity;
    }

    /**
     * Scrolling to the end loads more artists; it does not reload the list.
     */
    @Override
    public void onLoadMore() {
        activity.loadMoreArtists();
    }
}
