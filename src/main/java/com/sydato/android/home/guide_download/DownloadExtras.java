/*
 * Holds one download-method string and carries it between activities as a Parcelable. buildUpon
 * copies the value into a Builder, so a changed copy can be made while the original stays as it
 * is.
 */
package com.sydato.android.home.guide_download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a download was started ("search", "passphrase", "link", "scan"); it travels with the
 * download to the server.
 */
public class DownloadExtras implements Parcelable {

    private final String downloadMethod;

    public DownloadExtras(String downloadMethod) {
        this.downloadMethod = downloadMethod;
    }

    public String getDownloadMethod() {
        return downloadMethod;
    }

    public Builder buildUpon() {
        return new Builder(this);
    }

    public static class Builder {
        private String downloadMethod;

        Builder(DownloadExtras extras) {
            downloadMethod = extras.downloadMethod;
        }

        public Builder downloadMethod(String method) {
            downloadMethod = method;
            return this;
        }

        public DownloadExtras build() {
            return new DownloadExtras(downloadMethod);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The only field written; createFromParcel reads it back in the same order, so a new field
        // needs both sides changed together.
        out.writeString(downloadMethod);
    }

    public static final Creator<DownloadExtras> CREATOR = new Creator<DownloadExtras>() {
        @Override
        public DownloadExtras createFromParcel(Parcel in) {
            return new DownloadExtras(in.readString());
        }

        @Override
        public DownloadExtras[] newArray(int size) {
            return new DownloadExtras[size];
        }
    };
}
