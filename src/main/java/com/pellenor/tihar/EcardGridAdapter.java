package com.pellenor.tihar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.tihar.model.Category;

import java.util.List;

/**
 * Grid adapter for Ecards.
 */
class EcardGridAdapter extends ArrayAdapter<Category> {

    private final EcardsActivity activity;

    EcardGridAdapter(EcardsActivity activity, Context context, int resource, List<Category> objects) {
        super(context, resource, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh view, and convertView is not reused. Items are read from
        // activity.ecards by position, so that list must match the adapter's list.
        View v = activity.getLayoutInflater().inflate(R.layout.ecards_subimg, null);

        //get the current category
        Category category = activity.ecards.get(position);

        //get the image view
        ImageView iv = v.findViewById(R.id.imageView);
        //set image to it
        activity.imageLoader.loadImage(category.getImageUrl(), iv);
        //get the text view
        TextView tv = v.findViewById(R.id.textView);
        //set the text
        tv.setText(activity.ecards.get(position).getCategoryName());

        return v;
    }

}
