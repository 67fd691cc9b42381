package com.pellenor.tihar;

import android.view.View;

/**
 * Listener for Ecard share button.
 */
class EcardRefreshClickListener implements View.OnClickListener {

    private final ShowEcardActivity activity;

    EcardRefreshClickListener(ShowEcardActivity activity) {
        this.activity = activity;
    }

    /**
     * Despite the class name, a click shares the ecard; it does not refresh it.
     */
    @Override
    public void onClick(View v) {
        activity.shareEcard();
    }
}
