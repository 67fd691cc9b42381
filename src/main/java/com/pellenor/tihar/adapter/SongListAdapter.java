/*
 * Backs a ListView of songs, drawing each row with a title, a category name, a thumbnail and a
 * star that shows favourite state. Rows are inflated once, and their views are cached in a
 * SongRowHolder set as the tag and then reused. Each bind attaches new click, long-click and star
 * listeners that carry the current position, so a recycled row never acts on the item it showed
 * before.
 */
package com.pellenor.tihar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pellenor.tihar.R;
import com.pellenor.tihar.helper.AppUtils;
import com.pellenor.tihar.helper.ImageLoader;
import com.pellenor.tihar.model.Video;

import java.util.List;

public class SongListAdapter extends BaseAdapter {

    /**
     * Kept by reference, so a caller that changes this list must call notifyDataSetChanged.
     */
    List songs;
    LayoutInflater inflater;
    Context context;
    ImageLoader imageLoader;

    public SongListAdapter(Context context, List songs) {
        super();
        this.songs = songs;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the video ids, not the positions.
        return ((Video) songs.get(position)).getVideoId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SongRowHolder holder = null;
        //Sry bout that ...just checking whether my convertView is reusable or not..
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.songlist_row, null);
            holder = new SongRowHolder();
            holder.title = convertView.findViewById(R.id.song_name);
            holder.category = convertView.findViewById(R.id.song_cat);
            holder.thumbnail = convertView.findViewById(R.id.img_tv);
            holder.favouriteIcon = convertView.findViewById(R.id.img_favourite);
            convertView.setTag(holder);
        } else {
            holder = (SongRowHolder) convertView.getTag();
        }

        Video song = (Video) songs.get(position);
        holder.title.setText(song.getTitle());


        holder.category.setText(AppUtils.getCategoryName(song
                .getCategoryId()));
        imageLoader.loadImage(song.getImageUrl(), holder.thumbnail);
        // The star is set on every bind because a recycled row still shows the previous song's
        // star.
        holder.favouriteIcon.setImageResource(song.isFavorite() ? android.R.drawable.btn_star_big_on
                : android.R.drawable.btn_star_big_off);


        convertView.findViewById(R.id.row_wrapper).setOnClickListener(new SongClickListener(this, position));
        // The long-click listener returns false and leaves the press unhandled.
        convertView.findViewById(R.id.row_wrapper).setOnLongClickListener(new SongLongClickListener(this));

        holder.favouriteIcon.setOnClickListener(new SongFavouriteToggleListener(this, position, holder));
        return convertView;
    }


}
