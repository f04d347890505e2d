package com.sydato.persistence.guide;

import android.content.Context;

import com.sydato.persistence.MenuItemsPersistence;
import com.sydato.persistence.guideset.guide.Guide;

/**
 * Lookups in a guide's content.
 */
public class GuideUtil {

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
