/*
 * Plain holder for a GUIDE_LOCATION row with a nullable id, name and description. GuideLocationDao
 * fills it, and GuideEventLocation.getLocation returns it. It is Serializable, and every field is
 * a Long or a String, both of which are serializable.
 */
package com.sydato.persistence.guide;

import java.io.Serializable;

/**
 * Entity mapped to table "GUIDE_LOCATION".
 */
public class GuideLocation implements Serializable {

    private Long id;
    private String name;
    private String description;

    public GuideLocation() {
    }

    public GuideLocation(Long id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
