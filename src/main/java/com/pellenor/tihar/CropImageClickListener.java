package com.pellenor.tihar;

import android.view.View;

import com.soundcloud.android.crop.a;

/**
 * Listener for crop image button click.
 */
class CropImageClickListener implements View.OnClickListener {

    private final ShowEcardActivity activity;

    CropImageClickListener(ShowEcardActivity activity) {
        this.activity = activity;
    }

    /**
     * A click only hands the activity to a.b; nothing else happens here.
     */
    @Override
    public void onClick(View v) {
        a.b(activity);
    }
}
