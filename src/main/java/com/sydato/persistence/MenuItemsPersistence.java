package com.sydato.persistence;

import android.net.Uri;

import com.sydato.persistence.guide.GuideMenuItem;

import java.util.List;

/**
 * The menu of an open guide: its items, the one shown now, and the schedule and My Schedule items.
 * An item's URL names its module, gb://guide/&lt;guideId&gt;/&lt;module&gt;[/&lt;id&gt;][?query]; the
 * My Schedule item is the schedule item whose query has attending=true.
 */
public class MenuItemsPersistence {

    public static final String SCHEDULE_MODULE = "schedule";

    private final List<GuideMenuItem> items;
    private GuideMenuItem currentItem;
    private GuideMenuItem scheduleMenuItem;
    private GuideMenuItem myScheduleMenuItem;

    public MenuItemsPersistence(List<GuideMenuItem> items) {
        this.items = items;
        for (GuideMenuItem item : items) {
            if (!SCHEDULE_MODULE.equals(getModule(item))) {
                continue;
            }
            boolean attending = "true".equals(Uri.parse(item.getUrl()).getQueryParameter("attending"));
            if (attending && myScheduleMenuItem == null) {
                myScheduleMenuItem = item;
            } else if (!attending && scheduleMenuItem == null) {
                scheduleMenuItem = item;
            }
        }
    }

    /**
     * The module an item opens, or null when its URL is no guide module link.
     */
    public static String getModule(GuideMenuItem item) {
        if (item.getUrl() == null) {
            return null;
        }
        Uri uri = Uri.parse(item.getUrl());
        List<String> segments = uri.getPathSegments();
        if (!"gb".equals(uri.getScheme()) || !"guide".equals(uri.getHost()) || segments.size() < 2) {
            return null;
        }
        return segments.get(1);
    }

    public List<GuideMenuItem> getItems() {
        return items;
    }

    public GuideMenuItem getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(GuideMenuItem currentItem) {
        this.currentItem = currentItem;
    }

    public GuideMenuItem getScheduleMenuItem() {
        return scheduleMenuItem;
    }

    public GuideMenuItem getMyScheduleMenuItem() {
        return myScheduleMenuItem;
    }
}
