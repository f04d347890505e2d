package com.sydato.android.controller;

/**
 * The sign-in provider of accounts made with an email and password on the app's own sign-in.
 */
public class GuidebookProvider {

    public static final String PROVIDER = "local";

    public String getProvider() {
        return PROVIDER;
    }
}
