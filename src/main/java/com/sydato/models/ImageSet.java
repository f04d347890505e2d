package com.sydato.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The renditions of one image in several sizes.
 */
public class ImageSet {

    @SerializedName("images")
    private List<Image> images = new ArrayList<>();

    public ImageSet(List<Image> images) {
        this.images = images;
    }

    public boolean isEmpty() {
        return images == null || images.isEmpty();
    }

    /**
     * The smallest rendition at least as large as the size asked for, or the largest one when none
     * is. A dimension of 0 or less (e.g. WRAP_CONTENT) is not constrained. Null when the set is empty.
     */
    public Image getBestForSize(int width, int height) {
        if (isEmpty()) {
            return null;
        }
        Image best = null;
        Image largest = null;
        for (Image image : images) {
            if (largest == null || image.getWidth() * image.getHeight() > largest.getWidth() * largest.getHeight()) {
                largest = image;
            }
            boolean fits = (width <= 0 || image.getWidth() >= width) && (height <= 0 || image.getHeight() >= height);
            if (fits && (best == null || image.getWidth() * image.getHeight() < best.getWidth() * best.getHeight())) {
                best = image;
            }
        }
        return best != null ? best : largest;
    }
}
