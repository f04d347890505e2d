package com.sydato.persistence.guide;

import android.content.Context;
import android.net.Uri;

import com.sydato.persistence.MenuItemsPersistence;
import com.sydato.persistence.guideset.guide.Guide;

import java.util.List;

/**
 * Lookups in a guide's database.
 */
public class GuideUtil {

    public static final String ATTENDEES_MODULE = "attendees";

    /** The guide's menu has an attendees item (gb://guide/&lt;id&gt;/attendees). */
    public static boolean isAttendeeMenuEnabled(Context context, Guide guide) {
        if (guide == null) {
            return false;
        }
        for (GuideMenuItem item : guide.getDatabase(context).getSession().getGuideMenuItemDao().loadAll()) {
            List<String> segments = item.getUrl() == null ? null : Uri.parse(item.getUrl()).getPathSegments();
            if (segments != null && segments.size() > 1 && ATTENDEES_MODULE.equals(segments.get(1))) {
                return true;
            }
        }
        return false;
    }

    /** The guide's session with the id, or null. */
    public static GuideEvent getSession(Context context, Guide guide, long sessionId) {
        return guide == null ? null : guide.getDatabase(context).getSession().getGuideEventDao().load(sessionId);
    }

    /**
     * The name of the guide's first menu item that opens the module of this purpose (e.g.
     * "Schedule" for the schedule module), or null when there is none.
     */
    public static String getFirstMenuItemNameWithPurpose(Context context, Guide guide, String purpose) {
        for (GuideMenuItem item : guide.getDatabase(context).getSession().getGuideMenuItemDao().loadAll()) {
            if (purpose.equalsIgnoreCase(MenuItemsPersistence.getModule(item))) {
                return item.getName();
            }
        }
        return null;
    }
}
