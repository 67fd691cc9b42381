/*
 * Forwards a click on the view it is attached to into openCamera on the ShowEcardActivity it was
 * built with.
 */
package com.pellenor.tihar;

import android.view.View;

/**
 * Listener for Ecard camera button.
 */
class EcardCameraClickListener implements View.OnClickListener {

    private final ShowEcardActivity activity;

    EcardCameraClickListener(ShowEcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCamera();
    }
}
