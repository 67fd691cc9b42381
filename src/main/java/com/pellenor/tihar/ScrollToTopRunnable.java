package com.pellenor.tihar;

import android.widget.ScrollView;

/**
 * Scroll the view to the top.
 */
class ScrollToTopRunnable implements Runnable {

    private final SongDetailActivity activity;

    private final ScrollView scrollView;

    /**
     * @param scrollView Scrollable view.
     */
    ScrollToTopRunnable(SongDetailActivity activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    /**
     * FOCUS_UP moves the scroll view to the very top of its content.
     */
    @Override
    public void run() {
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
