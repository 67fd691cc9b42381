package com.pellenor.tihar.model;

/**
 * A drawer row: type 0 is the share, rate and settings row, type 1 a titled row with an icon.
 */
public class DrawerItem extends BaseModel {
    int type;
    String title;
    String imageUrl;

    public DrawerItem(int type, String title, String imageUrl) {
        this.type = type;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
