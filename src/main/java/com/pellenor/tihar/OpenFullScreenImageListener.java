/*
 * Opens FullScreenImageActivity when the artist's picture is clicked, passing the artist's name as
 * "title" and the image path as "path". It reads activity.artist at click time, so that field must
 * be set first.
 */
package com.pellenor.tihar;

import android.content.Intent;
import android.view.View;

/**
 *  Listener for profile picture click event.
 */
class OpenFullScreenImageListener implements View.OnClickListener {

    private final ArtistDescActivity activity;

    OpenFullScreenImageListener(ArtistDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.getApplicationContext(), FullScreenImageActivity.class)
                .putExtra("title", activity.artist.getName() ).putExtra("path", activity.artist.getImagePath()) );
    }
}
