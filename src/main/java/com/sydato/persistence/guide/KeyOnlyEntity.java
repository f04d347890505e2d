package com.sydato.persistence.guide;

/**
 * An entity the app reads nothing of but its key.
 */
public abstract class KeyOnlyEntity {

    private Long id;

    protected KeyOnlyEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
