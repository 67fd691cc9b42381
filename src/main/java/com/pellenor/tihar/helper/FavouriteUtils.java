package com.pellenor.tihar.helper;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.pellenor.tihar.SongDetailActivity;
import com.pellenor.tihar.datamanager.DatabaseHandler;
import com.pellenor.tihar.model.Video;

public class FavouriteUtils {

    /**
     * Toggle Favourite
     *
     * @param context
     * @param favouriteView
     * @param favourite     true or false
     * @param videoId       Video Id
     */
    public static void toggleFavourite(Context context, ImageView favouriteView, boolean favourite, int videoId) {

        FavouriteUtils.updateFavouriteIcon(favouriteView, favourite);
        DatabaseHandler db = new DatabaseHandler(context);
        db.setFavourite(String.valueOf(videoId), favourite);
        db.getFavourites(0);

        String message  = favourite ?"Added to" : "Removed Form";
        AppUtils.showToast(context,message+"favourite list");
    }

    /**
     * Open Song Detail
     * @param context
     * @param video
     */
    public static void openSongDetail(Context context, Video video) {

        AppUtils.trackScreen(String.valueOf(video.getCategoryId()));

        AppUtils.debugLog("Video Utilties", "" + video.getVideoId());

        Intent in = new Intent(context, SongDetailActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra("id", video.getVideoId());
        context.startActivity(in);


    }

    /**
     * Update favourite Icon in Favourite screen
     * @param favouriteView Favourite Imageview
     * @param favourite True or False depending upon whether is favourite
     */
    public static void updateFavouriteIcon(ImageView favouriteView, boolean favourite) {
        int resource = favourite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off;
        favouriteView.setImageResource(resource);

    }



}
