package com.sydato.persistence;

/**
 * The signed-in user's session token, sent with requests that act for the user. Null while no
 * one is signed in.
 */
public class BaseSessionState {

    private static final BaseSessionState INSTANCE = new BaseSessionState();

    private volatile String data;

    public static BaseSessionState getInstance() {
        return INSTANCE;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
