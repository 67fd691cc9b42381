package com.pellenor.tihar;

import com.pellenor.tihar.pulltorefresh.OnLoadMoreListener;

/**
 * Listener for pull to refresh event.
 */
class SongsAllRefreshListener implements OnLoadMoreListener {

    private final SongsAllActivity activity;

    SongsAllRefreshListener(SongsAllActivity activity) {
        this.activity = activity;
    }

    /**
     * A pull-to-refresh gesture loads more videos; it does not reload the list.
     */
    @Override
    public void onRefresh() {
        activity.loadMoreVideos();
    }
}
