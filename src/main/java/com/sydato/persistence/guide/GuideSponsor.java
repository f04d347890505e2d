/*
 * Plain entity for one GUIDE_SPONSOR row: an id plus url and image strings, each of which may be
 * null. GuideSponsorDao builds it through the three-argument constructor when reading and fills it
 * through the setters when refreshing.
 */
package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_SPONSOR".
 */
public class GuideSponsor {

    private Long id;
    private String url;
    private String image;

    public GuideSponsor() {
    }

    public GuideSponsor(Long id, String url, String image) {
        this.id = id;
        this.url = url;
        this.image = image;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
