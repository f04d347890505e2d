/*
 * Maps one guide entry of the server's listing from JSON by the SerializedName keys, and can pass
 * between Android components as a Parcelable. toGuide turns it into the Guide that GuideSet stores
 * once the guide is downloaded, turning the time_zone id into a DateTimeZone on the way.
 */
package com.sydato.persistence.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sydato.persistence.guideset.guide.Guide;
import com.sydato.persistence.guideset.guide.GuideSummary;

import org.joda.time.DateTimeZone;

import java.util.Date;

/**
 * A guide as the server lists it, before it is downloaded.
 */
public class HomeGuide implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("product_identifier")
    private String productIdentifier;

    @SerializedName("space_uid")
    private String spaceUid;

    @SerializedName("start_date")
    private Date startDate;

    @SerializedName("end_date")
    private Date endDate;

    @SerializedName("time_zone")
    private String timeZone;

    @SerializedName("cover_path")
    private String coverPath;

    public HomeGuide(int id, String name, String description, String productIdentifier, String spaceUid) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.productIdentifier = productIdentifier;
        this.spaceUid = spaceUid;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public String getSpaceUid() {
        return spaceUid;
    }

    /**
     * The guide as kept on the device once downloaded, with the listing's dates, time zone and
     * cover; the guide may be shared.
     */
    public Guide toGuide() {
        // A null time_zone gives a null zone. Any other string goes to DateTimeZone.forID, which
        // throws IllegalArgumentException for an id Joda does not know, such as "Mars/Base".
        return new Guide(id, productIdentifier, name, new GuideSummary(timeZone == null ? null : DateTimeZone.forID(timeZone), startDate, endDate, coverPath, true));
    }

    @Override
    public int describeContents() {
        // Zero, since the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes only the five constructor fields, in the order createFromParcel reads them back.
     * Changing the order on one side without the other shifts every later value into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeString(description);
        out.writeString(productIdentifier);
        out.writeString(spaceUid);
    }

    public static final Creator<HomeGuide> CREATOR = new Creator<HomeGuide>() {
        @Override
        public HomeGuide createFromParcel(Parcel in) {
            return new HomeGuide(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public HomeGuide[] newArray(int size) {
            return new HomeGuide[size];
        }
    };
}
