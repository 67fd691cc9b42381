/*
 * Closes the full-screen image activity on click and sets a slide animation for the exit.
 */
package com.pellenor.tihar;

import android.view.View;

class FullScreenCloseListener implements View.OnClickListener {

    final FullScreenImageActivity activity;

    FullScreenCloseListener(FullScreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        // The transition override comes right after finish so that it applies to this exit.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
