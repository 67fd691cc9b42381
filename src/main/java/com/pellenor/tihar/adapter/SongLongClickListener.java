/*
 * Long-click handler that returns false, so the row treats the long press as not handled.
 */
package com.pellenor.tihar.adapter;

import android.view.View;

class SongLongClickListener implements View.OnLongClickListener {
    final SongListAdapter adapter;

    SongLongClickListener(SongListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
