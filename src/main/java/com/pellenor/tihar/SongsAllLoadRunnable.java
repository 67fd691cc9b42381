package com.pellenor.tihar;

/**
 * Runnable that ends the list view's loading state.
 */
class SongsAllLoadRunnable implements Runnable {

    private final SongsAllActivity activity;

    SongsAllLoadRunnable(SongsAllActivity activity) {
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
