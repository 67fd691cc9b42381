/*
 * Model of one video built from a JSON object with opt getters, so absent keys give 0, empty
 * strings or false instead of throwing. The image URL's /default.jpg part is replaced with
 * /mqdefault.jpg. The favorite flag is true only when fav reads as "1", and setFavorite can change
 * it later. JsonParser compares videoId to drop duplicates.
 */
package com.pellenor.tihar.model;

import com.pellenor.tihar.helper.AppUtils;

import org.json.JSONObject;

/**
 * Video entry parsed from JSON
 * Extends base model
 */
public class Video extends BaseModel {

    int videoId;
    String publishedDate;
    String title;
    int categoryId;
    String description;
    int viewCount;
    String imageUrl;
    String parts;
    String artists;
    boolean favorite;
    String artistNames;

    public Video(JSONObject json) {
        videoId = json.optInt("id");
        title = json.optString("name");
        // A path ending in /default.jpg becomes one ending in /mqdefault.jpg, and URLs without
        // that text are kept unchanged.
        imageUrl = json.optString("img").replace("/default.jpg", "/mqdefault.jpg");
        categoryId = json.optInt("category_id");
        description = json.optString("description");
        parts = json.optString("parts");
        artists = json.optString("artists");
        // optString turns a numeric 1 into "1", so both "1" and 1 mark a favorite. "0", an empty
        // value or anything else gives false.
        favorite = json.optString("fav").equals("1");
        publishedDate = json.optString("published_date");
        viewCount = json.optInt("view", 0);
        artistNames = json.optString("artist_names");
    }

    public String getArtistNames() {
        return artistNames;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public String getParts() {
        return parts;
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isFavorite() {
        AppUtils.debugLog("Lokvakavideos class", favorite ? "true" : "false");
        return favorite;
    }
}
