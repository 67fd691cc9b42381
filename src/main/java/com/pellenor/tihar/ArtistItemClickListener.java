package com.pellenor.tihar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for onItem click.
  */
class ArtistItemClickListener implements AdapterView.OnItemClickListener {

    private final ArtistallActivity activity;

    ArtistItemClickListener(ArtistallActivity activity) {
        this.activity = activity;
    }

    /**
     * The artist goes in as a Serializable extra under "SELECTED_ARTIST".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //start ArtistDescActivity
        activity.startActivity(new Intent(activity.getApplicationContext(), ArtistDescActivity.class)
                .putExtra("SELECTED_ARTIST", activity.artists.get(position)));
    }
}
