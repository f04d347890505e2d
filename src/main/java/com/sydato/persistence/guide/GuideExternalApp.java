package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_EXTERNAL_APP".
 */
public class GuideExternalApp {

    private Long id;

    public GuideExternalApp() {
    }

    public GuideExternalApp(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
