/*
 * Backs a RecyclerView of songs and delegates holder creation and binding to createHolder and
 * bindHolder. Rows use the same songlist_row layout as the list adapter. Here the second text line
 * shows the description as HTML instead of a category name.
 */
package com.pellenor.tihar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenor.tihar.R;
import com.pellenor.tihar.helper.ImageLoader;
import com.pellenor.tihar.model.Video;

import java.util.List;

public class SongRecyclerAdapter extends RecyclerView.Adapter {

    Context context;
    LayoutInflater inflater;
    List items;
    ImageLoader imageLoader;

    public SongRecyclerAdapter(Context context, List items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;

        imageLoader = new ImageLoader(context);
    }


    public SongRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.songlist_row, parent, false);
        return new SongRecyclerViewHolder(this, v);
    }


    public void bindHolder(final SongRecyclerViewHolder holder, final int position) {
        Video song = (Video) items.get(position);
        holder.title.setText(song.getTitle());
        // Descriptions of 100 characters or more are cut to the first 100 and then get " ...", so
        // a 250-character text shows characters 0 to 99. Shorter text also ends in " ...", and at
        // exactly 100 characters both branches give the same result.
        if (song.getDescription().length() >= 100) {
            holder.category.setText(Html.fromHtml(TextUtils.substring(song.getDescription(),
                    0, 100) + " ..."));
        } else {
            holder.category.setText(Html.fromHtml(song.getDescription() + " ..."));
        }


        holder.favouriteIcon.setImageResource(song.isFavorite() ? android.R.drawable.btn_star_big_on :
                android.R.drawable.btn_star_big_off);
        // A fresh listener holds the current position and replaces any listener left from this
        // holder's previous item.
        holder.favouriteIcon.setOnClickListener(new FavouriteToggleListener(this, position, holder));
        imageLoader.loadImage(song.getImageUrl(), holder.thumbnail);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SongRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createHolder(parent, i);
    }
}
