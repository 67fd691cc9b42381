/*
 * A value with getters only, holding a singer's id, name, image URL and local image path. Being
 * Serializable lets it travel as an Intent extra, so every field must stay serializable.
 */
package com.pellenor.tihar.model;

import java.io.Serializable;

/**
 * A singer; travels to ArtistDescActivity as the Serializable extra "SELECTED_ARTIST".
 */
public class Artist implements Serializable {
    int id;
    String name;
    String imageUrl;
    String imagePath;

    public Artist(int id, String name, String imageUrl, String imagePath) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.imagePath = imagePath;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }
}
