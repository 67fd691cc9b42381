/*
 * Forwards the list's load-more event to the fragment, which fetches the next page and later ends
 * the loading state.
 */
package com.pellenor.tihar;

import com.pellenor.tihar.pulltorefresh.OnLoadMoreListener;

class FavouriteLoadMoreListener implements OnLoadMoreListener {

    final FavouriteFragment ff;

    FavouriteLoadMoreListener(FavouriteFragment ff) {
        this.ff = ff;
    }

    @Override
    public void onLoadMore() {
        ff.loadMore();
    }
}
