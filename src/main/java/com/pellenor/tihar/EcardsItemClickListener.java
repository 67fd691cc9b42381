/*
 * Opens the gallery detail screen for a tapped e-card, passing only the grid position, the title
 * "eCards" and the table name "ecards", not the e-card object itself.
 */
package com.pellenor.tihar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * On item click listener.
 */
class EcardsItemClickListener implements AdapterView.OnItemClickListener {

    private final EcardsActivity activity;

    EcardsItemClickListener(EcardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(activity.getApplicationContext(), GalleryActivityDesc.class)
                .putExtra("position", position).putExtra("title","eCards").putExtra("table_name", "ecards"));
    }

}
