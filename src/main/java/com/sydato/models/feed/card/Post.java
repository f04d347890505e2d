/*
 * Carries one feed card as Gson reads it from JSON and writes it back. Each annotated field takes
 * the key its annotation names. Gson skips transient fields by default, so the two transient
 * fields stay out of the JSON and live only in memory on the device. Every field is read and
 * changed through a plain getter and setter that makes no checks.
 */
package com.sydato.models.feed.card;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.sydato.models.Attendee;
import com.sydato.models.feed.Tag;

import java.util.Map;

/**
 * A card of a guide's feed: a post by an attendee, with its text and tags. A photo post shown
 * before its upload ends carries a temporary negative id, its album and its bitmap.
 */
public class Post {

    /**
     * Boxed, so a card whose JSON lacks this key keeps null here rather than 0.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("card_type")
    private String cardType;

    @SerializedName("author")
    private Attendee author;

    @SerializedName("text")
    private String text;

    @SerializedName("tags")
    private Map<String, Tag> tags;

    @SerializedName("content_type")
    private String contentType;

    /**
     * Boxed like id, so a missing key reads as null.
     */
    @SerializedName("object_id")
    private Integer objectId;

    /**
     * A plain int, so it reads 0 until it is set, and it never takes part in the JSON.
     */
    private transient int localAlbumId;
    /**
     * Not serialized, so a Post built from JSON has null here until the setter is called.
     */
    private transient Bitmap localBitmap;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public Attendee getAuthor() {
        return author;
    }

    public void setAuthor(Attendee author) {
        this.author = author;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, Tag> getTags() {
        return tags;
    }

    public void setTags(Map<String, Tag> tags) {
        this.tags = tags;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    public int getLocalAlbumId() {
        return localAlbumId;
    }

    public void setLocalAlbumId(int localAlbumId) {
        this.localAlbumId = localAlbumId;
    }

    public Bitmap getLocalBitmap() {
        return localBitmap;
    }

    public void setLocalBitmap(Bitmap localBitmap) {
        this.localBitmap = localBitmap;
    }
}
