/*
 * Holds one favourite row: a numeric id and the stored image name, such as Ryuk1.jpg.
 */
package com.belberen.ryukwallpaper.model;

public class ItemWallpaperFavourite {

    private int id;
    private String imageUrl;

    public ItemWallpaperFavourite() {
    }

    /**
     * The id stays 0 until setId is called.
     */
    public ItemWallpaperFavourite(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
