package com.sydato.persistence;

/**
 * State of the app's session with the server: data is the session's unique id, sent with the
 * requests that need it (null before a session exists).
 */
public class BaseSessionState {

    private static final BaseSessionState INSTANCE = new BaseSessionState();

    private String data;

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
