/*
 * Detects taps and long presses on RecyclerView rows without consuming touches. Each intercepted
 * event is fed to a GestureDetector backed by GestureHandler. A tap over a row calls onItemClick,
 * and a long press is reported by GestureHandler through onItemLongClick.
 */
package com.pellenor.tihar.helper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    GestureDetector gestureDetector;
    private RecyclerItemClickListener listener;

    public RecyclerTouchListener(Context context, RecyclerView recyclerView, RecyclerItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureHandler(this,recyclerView,listener));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        View child = view.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

        if (child != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
            listener.onItemClick(child, view.getChildLayoutPosition(child));
        }
        // Returning false never intercepts, so the RecyclerView and its rows still receive every
        // touch; clicks are only observed here.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
