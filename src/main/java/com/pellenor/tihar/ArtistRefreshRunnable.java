package com.pellenor.tihar;

/**
 *  Runnable that ends the list view's loading state.
 */
class ArtistRefreshRunnable implements Runnable {

    private final ArtistallActivity activity;

    ArtistRefreshRunnable(ArtistallActivity activity) {
        this.activity = activity;
    }

    /**
     * Only ends the list's loading state; it loads no data itself.
     */
    @Override
    public void run() {
        activity.listView.onLoadMoreComplete();
    }

}
