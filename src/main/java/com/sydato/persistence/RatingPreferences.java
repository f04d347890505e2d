package com.sydato.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The person's own rating of each rated item, by guide, item type and id; 0 for not rated.
 */
public class RatingPreferences {

    private final SharedPreferences prefs;

    public RatingPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ratings", Context.MODE_PRIVATE);
    }

    public int getUserRating(Long guideId, String type, Long id) {
        return prefs.getInt(guideId + ":" + type + ":" + id, 0);
    }

    public void setUserRating(Long guideId, String type, Long id, int rating) {
        prefs.edit().putInt(guideId + ":" + type + ":" + id, rating).apply();
    }
}
