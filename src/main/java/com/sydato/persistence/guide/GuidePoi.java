package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_POI".
 */
public class GuidePoi extends KeyOnlyEntity {

    public GuidePoi() {
        this(null);
    }

    public GuidePoi(Long id) {
        super(id);
    }

}
