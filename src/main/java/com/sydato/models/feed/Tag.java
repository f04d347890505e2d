/*
 * Parcelable, Gson-mapped mention of a user or session, given by content type and object id, with
 * a fallback title. getTagRepresentation builds the text token from the lowercased enum name, e.g.
 * USER with id 42 gives "@[user:42]". Parceling writes the enum by name, then the id, then the
 * title, and createFromParcel reads them back in that same order.
 */
package com.sydato.models.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sydato.models.NaturalKey;

import java.util.ArrayList;
import java.util.List;

/**
 * A mention in a post: a user or session, with the title shown for it. In the posted text a user
 * tag stands as its representation, "@[user:<id>]".
 */
public class Tag implements Parcelable {

    @SerializedName("content_type")
    private NaturalKey.ContentType contentType;

    @SerializedName("object_id")
    private long objectId;

    @SerializedName("backup_title")
    private String backupTitle;

    public Tag(NaturalKey.ContentType contentType, long objectId, String backupTitle) {
        this.contentType = contentType;
        this.objectId = objectId;
        this.backupTitle = backupTitle;
    }

    public NaturalKey.ContentType getContentType() {
        return contentType;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getBackupTitle() {
        return backupTitle;
    }

    public String getTagRepresentation() {
        // Calls name() on the content type, so it needs one to be set; with null this throws.
        return "@[" + contentType.name().toLowerCase() + ":" + objectId + "]";
    }

    public static ArrayList<Tag> convertToArrayList(List<Tag> tags) {
        // Returns the given list itself when it already is an ArrayList, so later changes to the
        // result also show in the caller's list.
        return tags instanceof ArrayList ? (ArrayList<Tag>) tags : new ArrayList<>(tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of string, long, string has to match the reads in createFromParcel;
        // reordering only one side mixes up the fields.
        dest.writeString(contentType.name());
        dest.writeLong(objectId);
        dest.writeString(backupTitle);
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(NaturalKey.ContentType.valueOf(in.readString()), in.readLong(), in.readString());
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
