/*
 * Forwards a click into shareEcard on the ShowEcardActivity passed at construction, whichever view
 * was clicked.
 */
package com.pellenor.tihar;

import android.view.View;

/**
 * Listener for Ecard share button.
 */
class EcardShareClickListener implements View.OnClickListener {

    private final ShowEcardActivity activity;

    EcardShareClickListener(ShowEcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareEcard();
    }
}
