/*
 * Carries a downloaded guide's time zone, start and end dates, cover path and sharing flag. It is
 * stored inside Guide through GuideSet's Gson, which writes the zone as its id.
 */
package com.sydato.persistence.guideset.guide;

import java.util.Date;

import org.joda.time.DateTimeZone;

/**
 * The summary of a downloaded guide: its dates, time zone, cover and sharing flag.
 */
public class GuideSummary {

    public boolean sharing;

    private String coverPath;
    private DateTimeZone dateTimeZone;
    private Date startDate;
    private Date endDate;

    public GuideSummary(DateTimeZone dateTimeZone, Date startDate, Date endDate, String coverPath, boolean sharing) {
        this.dateTimeZone = dateTimeZone;
        this.startDate = startDate;
        this.endDate = endDate;
        this.coverPath = coverPath;
        this.sharing = sharing;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public DateTimeZone getDateTimeZone() {
        return dateTimeZone;
    }

    /**
     * Either date may be null, because HomeGuide.toGuide passes the listing's dates on as they
     * came, so callers check here before using getStartDate or getEndDate.
     */
    public boolean hasStartDate() {
        return startDate != null;
    }

    public boolean hasEndDate() {
        return endDate != null;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
