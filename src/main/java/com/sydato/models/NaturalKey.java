package com.sydato.models;

import com.google.gson.annotations.SerializedName;

/**
 * What a piece of content is about: a kind of object and its id.
 */
public class NaturalKey {

    public enum ContentType {
        @SerializedName("user") USER,
        @SerializedName("session") SESSION,
        @SerializedName("guide") GUIDE
    }
}
