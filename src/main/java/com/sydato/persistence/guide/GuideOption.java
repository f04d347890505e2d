package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_OPTION".
 */
public class GuideOption extends KeyOnlyEntity {

    public GuideOption() {
        this(null);
    }

    public GuideOption(Long id) {
        super(id);
    }

}
