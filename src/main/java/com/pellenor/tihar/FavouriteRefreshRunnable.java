/*
 * Posted after each load-more to tell the favourite list that loading has finished.
 */
package com.pellenor.tihar;

class FavouriteRefreshRunnable implements Runnable {

    final FavouriteFragment ff;

    FavouriteRefreshRunnable(FavouriteFragment ff) {
        this.ff = ff;
    }

    @Override
    public void run() {
        ff.favouriteList.onLoadMoreComplete();
    }
}
