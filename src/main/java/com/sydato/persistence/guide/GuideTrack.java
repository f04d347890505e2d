/*
 * Plain entity for one GUIDE_TRACK row: id, name and color, each of which may be null.
 * GuideTrackDao builds instances with the three-argument constructor and refreshes them through
 * the setters.
 */
package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_TRACK".
 */
public class GuideTrack {

    private Long id;
    private String name;
    private String color;

    public GuideTrack() {
    }

    /**
     * Leaves color null, which GuideTrackDao stores as a NULL COLOR column.
     */
    public GuideTrack(Long id, String name) {
        this(id, name, null);
    }

    public GuideTrack(Long id, String name, String color) {
        this.id = id;
        this.name = name;
        this.color = color;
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

    /** The track's colour, "#RRGGBB", or null. */
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

}
