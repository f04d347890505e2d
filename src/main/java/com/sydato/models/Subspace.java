package com.sydato.models;

import com.google.gson.annotations.SerializedName;

/**
 * A child space as listed in a space search.
 */
public class Subspace {

    @SerializedName("uid")
    private String uid;

    @SerializedName("name")
    private String name;

    public Subspace(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
