package com.sydato.persistence;

import com.sydato.persistence.guide.DaoSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches of the open guides' persistence, keyed by guide id.
 */
public class Persistence {

    /**
     * The DaoSession of each opened guide database, keyed by guide id.
     */
    public static final Map<Long, DaoSession> GUIDE_SESSION = new HashMap<>();

    /**
     * The menu items of each opened guide container, keyed by guide id.
     */
    public static final Map<Long, MenuItemsPersistence> MENU_ITEMS_PERSISTENCE = new HashMap<>();

    /**
     * The bundle files of each opened guide container, keyed by guide id.
     */
    public static final Map<Long, BundlePersistence> BUNDLE_PERSISTENCE = new HashMap<>();
}
