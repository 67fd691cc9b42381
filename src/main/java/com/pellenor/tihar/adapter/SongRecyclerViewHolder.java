/*
 * Caches the title, second text line, thumbnail and star views of one recycler row, looked up once
 * by id, and keeps a reference to the owning adapter.
 */
package com.pellenor.tihar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.tihar.R;

public class SongRecyclerViewHolder extends RecyclerView.ViewHolder {

    final SongRecyclerAdapter adapter;
    TextView title;
    TextView category;
    ImageView thumbnail;
    ImageView favouriteIcon;

    public SongRecyclerViewHolder(SongRecyclerAdapter adapter, View convertView) {
        super(convertView);

        this.adapter = adapter;
        title = convertView.findViewById(R.id.song_name);
        category = convertView.findViewById(R.id.song_cat);
        thumbnail = convertView.findViewById(R.id.img_tv);
        favouriteIcon = convertView.findViewById(R.id.img_favourite);
    }
}
