package com.pellenor.tihar;

/**
 * Runnable that completes the list view refresh.
 */
class SongsAllLoadRunnable implements Runnable {

    private final SongsAllActivity activity;

    SongsAllLoadRunnable(SongsAllActivity activity) {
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
