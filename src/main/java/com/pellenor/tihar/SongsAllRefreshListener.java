package com.pellenor.tihar;

import com.pellenor.tihar.pulltorefresh.OnLoadMoreListener;

/**
 * Listener for the list's load-more event.
 */
class SongsAllRefreshListener implements OnLoadMoreListener {

    private final SongsAllActivity activity;

    SongsAllRefreshListener(SongsAllActivity activity) {
        this.activity = activity;
    }

    /**
     * Scrolling to the end loads more videos; it does not reload the list.
     */
    @Override
    public void onLoadMore() {
        activity.loadMoreVideos();
    }
}
