/*
 * Builds gallery rows, each with a thumbnail and a title, and reuses a recycled row view when one
 * is given instead of inflating a new one.
 */
package com.pellenor.tihar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.tihar.helper.ImageLoader;
import com.pellenor.tihar.model.Category;

import java.util.List;

class GalleryAdapter extends ArrayAdapter {

    final GalleryActivity activity;

    GalleryAdapter(GalleryActivity activity, Context context, int resource, List items) {
        super(context, resource, items);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null)
            view = activity.getLayoutInflater().inflate(R.layout.gallery_subimg, null);
        ImageView imageView = view.findViewById(R.id.gallery_subimg);
        ImageLoader imgLoader = new ImageLoader(activity.getApplicationContext());
        // The image and the title both come from activity.categories by position, not from the
        // items given to the super constructor. That list must therefore hold at least as many
        // entries as the item count the adapter reports.
        imgLoader.loadImage(((Category) activity.categories.get(position)).getImageUrl(), imageView);
        ((TextView) view.findViewById(R.id.gallery_subimtitle)).setText(((Category) activity.categories
                .get(position)).getCategoryName());
        return view;
    }
}
