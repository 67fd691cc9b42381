/*
 * Gesture callbacks for RecyclerTouchListener: a completed tap makes the detector report true,
 * which triggers the item click, while a long press finds the row under the finger itself.
 */
package com.pellenor.tihar.helper;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    final RecyclerTouchListener owner;
    final RecyclerView recyclerView;
    final RecyclerItemClickListener listener;

    GestureHandler(RecyclerTouchListener owner, RecyclerView recyclerView, RecyclerItemClickListener listener) {
        this.owner= owner;
        this.recyclerView = recyclerView;
        this.listener= listener;
    }

    /**
     * Returning true makes GestureDetector.onTouchEvent return true on the tap's up event.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null) {
            listener.onItemLongClick(child, recyclerView.getChildLayoutPosition(child));
        }
    }
}
