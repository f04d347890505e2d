/*
 * Plain holder for a GUIDE_MENU_ITEM row with a nullable id, name and url. GuideMenuItemDao fills
 * it from cursors and writes it back, and a null id lets the insert assign one.
 */
package com.sydato.persistence.guide;

/**
 * Entity mapped to table "GUIDE_MENU_ITEM".
 */
public class GuideMenuItem {

    private Long id;
    private String name;
    private String url;

    public GuideMenuItem() {
    }

    public GuideMenuItem(Long id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
