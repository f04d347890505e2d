package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_EXTERNAL_APP".
 */
public class GuideExternalApp extends KeyOnlyEntity {

    public GuideExternalApp() {
        this(null);
    }

    public GuideExternalApp(Long id) {
        super(id);
    }

}
