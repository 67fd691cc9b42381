package com.pellenor.tihar.pulltorefresh;

/**
 * Told by a LoadMoreListView when the user has scrolled to its last row.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
