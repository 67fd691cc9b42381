package com.pellenor.tihar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Listener for onItem click.
  */
class ArtistItemClickListener implements AdapterView.OnItemClickListener {

    private final ArtistallActivity activity;

    ArtistItemClickListener(ArtistallActivity activity) {
        this.activity = activity;
    }

    /**
     * The artist goes in as a Serializable extra under "SELECTED_ARTIST". The cast fails at
     * runtime unless Artist implements Serializable.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //start ArtistDescActivity
        activity.startActivity(new Intent(activity.getApplicationContext(), ArtistDescActivity.class)
                .putExtra("SELECTED_ARTIST", (Serializable) activity.artists.get(position)));
    }
}
