/*
 * Opens the gallery detail screen for a tapped item, passing the tapped position together with a
 * fixed title and table name as extras.
 */
package com.pellenor.tihar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    final GalleryActivity activity;

    GalleryItemClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(activity.getApplicationContext(), GalleryActivityDesc.class)
                .putExtra("position", position).putExtra("title", "Gallery")
                .putExtra("table_name", "gallery"));
    }
}
