package com.sydato.models.feed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A user tag placed in a post's text, over the characters from locationStart up to (not
 * including) locationEnd.
 */
public class InlineTag implements Parcelable {

    private final Tag tag;
    private int locationStart;
    private int locationEnd;

    /** The tag over the length characters from start. */
    public InlineTag(Tag tag, int start, int length) {
        this.tag = tag;
        this.locationStart = start;
        this.locationEnd = start + length;
    }

    public Tag getTag() {
        return tag;
    }

    public int getLocationStart() {
        return locationStart;
    }

    public int getLocationEnd() {
        return locationEnd;
    }

    /** Moves the tag by delta characters, as text is inserted (positive) or removed before it. */
    public void updateLocation(int delta) {
        locationStart += delta;
        locationEnd += delta;
    }

    public static ArrayList<InlineTag> convertToArrayList(List<InlineTag> tags) {
        return tags instanceof ArrayList ? (ArrayList<InlineTag>) tags : new ArrayList<>(tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tag, flags);
        dest.writeInt(locationStart);
        dest.writeInt(locationEnd - locationStart);
    }

    public static final Creator<InlineTag> CREATOR = new Creator<InlineTag>() {
        @Override
        public InlineTag createFromParcel(Parcel in) {
            return new InlineTag(in.readParcelable(Tag.class.getClassLoader()), in.readInt(), in.readInt());
        }

        @Override
        public InlineTag[] newArray(int size) {
            return new InlineTag[size];
        }
    };
}
