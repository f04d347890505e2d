package com.sydato.survey.model;

/**
 * A photo attached to an answer.
 */
public class Media {

    private String url;

    public Media(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
