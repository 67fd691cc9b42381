package com.pellenor.tihar;

import android.view.View;

import com.soundcloud.android.crop.Crop;

/**
 * Listener for crop image button click.
 */
class CropImageClickListener implements View.OnClickListener {

    private final ShowEcardActivity activity;

    CropImageClickListener(ShowEcardActivity activity) {
        this.activity = activity;
    }

    /**
     * A click opens android-crop's image picker (request code 9162), whose result the activity handles.
     */
    @Override
    public void onClick(View v) {
        Crop.pickImage(activity);
    }
}
