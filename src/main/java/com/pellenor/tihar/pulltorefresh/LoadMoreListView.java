package com.pellenor.tihar.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its OnLoadMoreListener for more rows once the user scrolls its last row into
 * view, and asks no more until onLoadMoreComplete() is called.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Ends the loading state, so the next scroll to the end asks for more again.
     */
    public void onLoadMoreComplete() {
        loading = false;
    }

    /**
     * Rows that all fit on screen need no scrolling, so they ask for nothing.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onLoadMoreListener != null && !loading && visibleItemCount < totalItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
