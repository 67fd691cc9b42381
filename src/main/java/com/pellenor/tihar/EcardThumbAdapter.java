package com.pellenor.tihar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.pellenor.tihar.model.Category;

import java.util.List;

/**
 * Adapter class for Ecard thumb list.
 */
class EcardThumbAdapter extends ArrayAdapter<Category> {

    private final CreateEcardActivity activity;

    EcardThumbAdapter(CreateEcardActivity activity, Context context, int resource, List<Category> objects) {
        super(context, resource, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a fresh view, and convertView is not reused. Items are read from
        // activity.ecards by position, so that list must match the adapter's list.
        View v = activity.getLayoutInflater().inflate(R.layout.myecards_subimg, null);

        //get the image view
        ImageView iv = v.findViewById(R.id.imageView);

        //get the ecard at the position
        Category category = activity.ecards.get(position);

        //load the ecard image into the image view
        activity.imageLoader.loadImage(category.getImageUrl(), iv);

        return v;
    }

}
