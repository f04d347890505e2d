/*
 * Holds one row of the GUIDE table, built and written by GuideDao, and turns its stored time-zone
 * id into a Joda zone for the guide's times.
 */
package com.sydato.persistence.guide;

import org.joda.time.DateTimeZone;

/**
 * Entity mapped to table "GUIDE".
 */
public class Guide {

    /**
     * Null until inserted; GuideDao sets it from the new row id.
     */
    private Long id;
    private String productIdentifier;
    private String name;
    private String timeZone;

    public Guide() {
    }

    public Guide(Long id, String productIdentifier, String name, String timeZone) {
        this.id = id;
        this.productIdentifier = productIdentifier;
        this.name = name;
        this.timeZone = timeZone;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * The guide's zone from its time zone id, or null when it has none.
     */
    public DateTimeZone getDateTimeZone() {
        // The null check matters because forID(null) returns the default zone instead of null; an
        // id Joda does not recognise makes forID throw IllegalArgumentException, while
        // "Europe/Berlin" gives that zone.
        return timeZone == null ? null : DateTimeZone.forID(timeZone);
    }

}
