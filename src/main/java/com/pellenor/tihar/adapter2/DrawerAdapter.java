/*
 * Builds the rows of a navigation drawer list from DrawerItem entries. getView picks a layout by
 * item type: type 0 gives a row of share, rate and setting buttons, each wired to a listener in
 * this package that keeps a reference to the adapter; any other type gives a title plus an icon
 * loaded through the helper ImageLoader. The listeners read the adapter's context field when
 * clicked, so that field must stay set for as long as the rows can be tapped.
 */
package com.pellenor.tihar.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenor.tihar.R;
import com.pellenor.tihar.helper.ImageLoader;
import com.pellenor.tihar.model.DrawerItem;

import java.util.List;

public class DrawerAdapter extends ArrayAdapter {

    /**
     * Shared with the three click listeners, which start activities and store pages through it.
     */
    Context context;
    LayoutInflater inflater;
    ImageLoader imageLoader;

    public DrawerAdapter(Context context, List drawerItems) {
        super(context, R.layout.drawer_list_item, drawerItems);
        this.context = context;
        // Each adapter builds its own wrapper, and that constructor initializes the image
        // library's shared singleton again.
        imageLoader = new ImageLoader(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call inflates a new row rather than rebinding a recycled
        // one.
        View rowView = null;
        DrawerItem drawerItem = (DrawerItem)getItem(position);
        // type 0 is the row with the share, rate and setting buttons
        if (drawerItem.getType() == 0) {
            rowView = inflater.inflate(R.layout.simpleimageview, null);
            View shareBtn = rowView.findViewById(R.id.btn_share);
            shareBtn.setOnClickListener(new ShareClickListener(this));

            View rateBtn = rowView.findViewById(R.id.btn_rate);
            rateBtn.setOnClickListener(new RateClickListener(this));

            View settingBtn = rowView.findViewById(R.id.btn_setting);
            settingBtn.setOnClickListener(new SettingClickListener(this));
        } else {
            rowView = inflater.inflate(R.layout.drawer_list_item, null);

            TextView tv = rowView.findViewById(R.id.title);
            ImageView iv = rowView.findViewById(R.id.icon);
            tv.setText(((DrawerItem) getItem(position)).getTitle());
            // The URL goes to the async loader, which shows the loading placeholder until the
            // image arrives or the failure image if it cannot be loaded.
            imageLoader.loadImage( ((DrawerItem)getItem(position)).getImageUrl(), iv);
        }
        return rowView;
    }

}
