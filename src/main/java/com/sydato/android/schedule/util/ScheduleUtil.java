package com.sydato.android.schedule.util;

import android.content.Context;

import com.sydato.persistence.guideset.guide.Guide;

/**
 * Facts about a guide's schedule.
 */
public class ScheduleUtil {

    /** A guide has a schedule when it holds at least one session. */
    public static boolean isScheduleAvailable(Context context, Guide guide) {
        return guide != null && guide.getDatabase(context).getSession().getGuideEventDao().count() > 0;
    }
}
