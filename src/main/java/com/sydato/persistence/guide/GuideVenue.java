/*
 * Plain entity for one GUIDE_VENUE row: an id that may be null and an address string.
 * GuideVenueDao creates it with the two-argument constructor and refreshes it through the setters.
 */
package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_VENUE".
 */
public class GuideVenue {

    private Long id;
    private String address;

    public GuideVenue() {
    }

    public GuideVenue(Long id, String address) {
        this.id = id;
        this.address = address;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
