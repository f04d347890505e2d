package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_OPTION".
 */
public class GuideOption {

    private Long id;

    public GuideOption() {
    }

    public GuideOption(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
