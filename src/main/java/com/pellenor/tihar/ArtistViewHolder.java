/*
 * Holds the title, description and image views of one artist row, so ArtistListAdapter can rebind
 * a recycled row without looking them up again.
 */
package com.pellenor.tihar;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for Artist row item.
 */
class ArtistViewHolder {
    private final ArtistallActivity activity;

    TextView titleView;
    TextView descView;
    ImageView imageView;

    ArtistViewHolder(ArtistallActivity activity) {
        this.activity = activity;
    }
}
