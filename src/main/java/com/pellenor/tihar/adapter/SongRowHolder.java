/*
 * Plain cache of a list row's four views, stored as the row view's tag.
 */
package com.pellenor.tihar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SongRowHolder {
    TextView title;
    TextView category;
    ImageView thumbnail;
    ImageView favouriteIcon;
}
