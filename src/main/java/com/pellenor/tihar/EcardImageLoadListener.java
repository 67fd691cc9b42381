package com.pellenor.tihar;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.listener.c;

/**
 * Listener for image load completion.
 */
class EcardImageLoadListener extends c {

    private final ShowEcardActivity activity;

    EcardImageLoadListener(ShowEcardActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the finished bitmap in activity.canvasBitmap, replacing any earlier one.
     */
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        activity.canvasBitmap = loadedImage;
    }

}
