package com.pellenor.tihar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.pellenor.tihar.model.Artist;

import java.util.List;

/**
 * List view adapter for Artists.
 */
class ArtistListAdapter extends ArrayAdapter<Artist> {

    private final ArtistallActivity activity;

    /**
     * @param context The current context.
     * @param resource The resource ID for a layout file containing a TextView.
     * @param objects The objects to represent in the ListView.
     */
    ArtistListAdapter(ArtistallActivity activity, Context context, int resource, List<Artist> objects) {
        super(context, resource, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArtistViewHolder holder;

        // Rows are recycled. A row is inflated only when none is offered, and its views are cached
        // in the tag.
        if (convertView == null) {
            holder = new ArtistViewHolder(activity);
            convertView = activity.getLayoutInflater().inflate(R.layout.artist_row, null);
            holder.titleView = convertView.findViewById(R.id.artist_listrow_title);
            holder.descView = convertView.findViewById(R.id.artist_listrow_desc);
            holder.imageView = convertView.findViewById(R.id.artist_listrow_img);
            convertView.setTag(holder);
        } else {
            holder = (ArtistViewHolder)convertView.getTag();
        }

        // Reads activity.artists, not the adapter's own list, so both must hold the same items in
        // the same order.
        holder.titleView.setText(activity.artists.get(position).getName());
        // The song count is queried from the database each time a row is bound, e.g. "12 Songs".
        holder.descView.setText(activity.database.getVideosByArtist(""+activity.artists.get(position).getId()).length()+" Songs");

        // Set image
        activity.imageLoader.loadImage(activity.artists.get(position).getImagePath(), holder.imageView);
        return convertView;
    }
}
