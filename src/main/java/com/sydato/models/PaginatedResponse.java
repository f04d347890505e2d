package com.sydato.models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a list the server pages: its items, the total count and the absolute URL of the
 * next page (null on the last one).
 */
public class PaginatedResponse<T> {

    @SerializedName("results")
    private List<T> results;

    @SerializedName("count")
    private int count;

    @SerializedName("next")
    @Nullable
    private String next;

    public List<T> getResults() {
        return results;
    }

    @Nullable
    public String getNext() {
        return next;
    }
}
