/*
 * Finishes the e-card activity when its close button is clicked; the listener keeps no state
 * besides that activity.
 */
package com.pellenor.tihar;

import android.view.View;

/**
 * Listener for Ecard close button.
 */
class CloseEcardListener implements View.OnClickListener {

    private final ShowEcardActivity activity;

    CloseEcardListener(ShowEcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
