package com.sydato.models;

import com.google.gson.annotations.SerializedName;

/**
 * A sign-in account linked to a user, named by its provider.
 */
public class UserAccount {

    @SerializedName("provider")
    private String provider;

    public String getProvider() {
        return provider;
    }
}
