package com.sydato.android.rest.payload;

import com.google.gson.annotations.SerializedName;
import com.sydato.models.NaturalKey;
import com.sydato.models.feed.Tag;

import java.util.List;

/**
 * A new post: the guide, what it is about (the guide or a session), its text with tags in place,
 * its author and its tags.
 */
public class PostingPayload {

    @SerializedName("product_identifier")
    private final String productIdentifier;

    @SerializedName("content_type")
    private final NaturalKey.ContentType contentType;

    @SerializedName("object_id")
    private final Integer objectId;

    @SerializedName("text")
    private final String text;

    @SerializedName("user_id")
    private final long userId;

    @SerializedName("tags")
    private final List<Tag> tags;

    public PostingPayload(String productIdentifier, NaturalKey.ContentType contentType, Integer objectId,
                          String text, long userId, List<Tag> tags) {
        this.productIdentifier = productIdentifier;
        this.contentType = contentType;
        this.objectId = objectId;
        this.text = text;
        this.userId = userId;
        this.tags = tags;
    }
}
