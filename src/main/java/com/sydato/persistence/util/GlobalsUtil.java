package com.sydato.persistence.util;

import com.sydato.models.User;
import com.sydato.persistence.guideset.guide.Guide;

import org.joda.time.DateTimeZone;

/**
 * The app-wide current state: the open guide, its owner and the signed-in user.
 */
public class GlobalsUtil {

    /**
     * Below 0 when no guide is open.
     */
    public static long GUIDE_ID = -1;

    /**
     * The open guide, null when none.
     */
    public static Guide GUIDE;

    public static long GUIDE_OWNER_ID = -1;

    /**
     * The signed-in user, null when signed out.
     */
    public static User CURRENT_USER;

    /**
     * The open guide's zone; null when no guide is open.
     */
    public static DateTimeZone getGuideDateTimeZone() {
        return GUIDE == null ? null : GUIDE.getSummary().getDateTimeZone();
    }
}
