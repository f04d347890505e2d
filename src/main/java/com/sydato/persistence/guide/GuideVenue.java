package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_VENUE".
 */
public class GuideVenue extends KeyOnlyEntity {

    public GuideVenue() {
        this(null);
    }

    public GuideVenue(Long id) {
        super(id);
    }

}
