package com.sydato.models;

import com.google.gson.annotations.SerializedName;

/**
 * One rendition of an image: its URL (or local file URI) and pixel size.
 */
public class Image {

    @SerializedName("url")
    private String url;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
