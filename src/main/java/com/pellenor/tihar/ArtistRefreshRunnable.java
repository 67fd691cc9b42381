package com.pellenor.tihar;

/**
 *  Runnable that completes the list view refresh.
 */
class ArtistRefreshRunnable implements Runnable {

    private final ArtistallActivity activity;

    ArtistRefreshRunnable(ArtistallActivity activity) {
        this.activity = activity;
    }

    /**
     * Only ends the list's refresh indicator; it loads no data itself.
     */
    @Override
    public void run() {
        activity.listView.onRefreshComplete();
    }

}
