package com.sydato.persistence.updatemanager;

import com.google.gson.annotations.SerializedName;

/**
 * A newer version of a downloaded guide, waiting on the server.
 */
public class PendingUpdate {

    @SerializedName("version")
    private int version;

    public PendingUpdate(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
