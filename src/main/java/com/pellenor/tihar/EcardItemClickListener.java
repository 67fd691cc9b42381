/*
 * Opens ShowEcardActivity for the tapped e-card, passing its category name under "name" and its
 * image URL under "image". The tapped position indexes the activity's ecards list directly, so the
 * list must be in the same order as the rows.
 */
package com.pellenor.tihar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for Ecard display
 */
class EcardItemClickListener implements AdapterView.OnItemClickListener {

    private final CreateEcardActivity activity;

    EcardItemClickListener(CreateEcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.startActivity(new Intent(activity.getApplicationContext(), ShowEcardActivity.class)
                .putExtra("name", activity.ecards.get(position).getCategoryName())
                .putExtra("image", activity.ecards.get(position).getImageUrl()));

    }
}
