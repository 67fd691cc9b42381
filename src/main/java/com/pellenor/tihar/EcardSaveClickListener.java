package com.pellenor.tihar;

import android.view.View;

/**
 * Listener for Ecard save button.
 */
class EcardSaveClickListener implements View.OnClickListener {

    private final ShowEcardActivity activity;

    EcardSaveClickListener(ShowEcardActivity activity) {
        this.activity = activity;
    }

    /**
     * Despite the class name, a click opens the camera; it does not save.
     */
    @Override
    public void onClick(View v) {
        activity.openCamera();
    }
}
