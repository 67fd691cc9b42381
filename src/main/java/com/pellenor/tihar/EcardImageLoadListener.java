/*
 * Hands each image that Universal Image Loader finishes loading to the e-card activity as its
 * canvas bitmap. Only completion is overridden, so a failed or cancelled load leaves the earlier
 * bitmap in place.
 */
package com.pellenor.tihar;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Listener for image load completion.
 */
class EcardImageLoadListener extends SimpleImageLoadingListener {

    private final ShowEcardActivity activity;

    EcardImageLoadListener(ShowEcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.canvasBitmap = loadedImage;
    }

}
