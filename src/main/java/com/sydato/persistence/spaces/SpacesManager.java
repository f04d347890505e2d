package com.sydato.persistence.spaces;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sydato.persistence.R;
import com.sydato.persistence.Space;
import com.sydato.persistence.spaces.events.SpaceChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The local store of downloaded spaces and of the current space. The app's own space is always
 * stored and is the current one until another is chosen.
 */
public class SpacesManager {

    private static final String PREFS_NAME = "spaces";
    private static final String KEY_SPACE_PREFIX = "space_";
    private static final String KEY_CURRENT_SPACE_UID = "current_space_uid";

    private static SpacesManager instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private final Space appSpace;

    private SpacesManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        appSpace = new Space(null, context.getString(R.string.app_uid), context.getString(R.string.app_space_name), null);
    }

    /**
     * Called once where the app starts.
     */
    public static void init(Context context) {
        instance = new SpacesManager(context.getApplicationContext());
    }

    public static SpacesManager get() {
        return instance;
    }

    public boolean spaceExists(String uid) {
        return appSpace.getUid().equals(uid) || prefs.contains(KEY_SPACE_PREFIX + uid);
    }

    /**
     * Null when the space is not stored.
     */
    public Space getSpace(String uid) {
        if (appSpace.getUid().equals(uid)) {
            return appSpace;
        }
        String json = prefs.getString(KEY_SPACE_PREFIX + uid, null);
        return json == null ? null : gson.fromJson(json, Space.class);
    }

    public Space getCurrentSpace() {
        Space space = getSpace(prefs.getString(KEY_CURRENT_SPACE_UID, appSpace.getUid()));
        return space == null ? appSpace : space;
    }

    public void saveSpace(Space space) {
        prefs.edit().putString(KEY_SPACE_PREFIX + space.getUid(), gson.toJson(space)).apply();
    }

    /**
     * Stores the space, makes it the current one and posts {@link SpaceChangedEvent}.
     */
    public void setCurrentSpace(Space space) {
        if (!appSpace.getUid().equals(space.getUid())) {
            saveSpace(space);
        }
        prefs.edit().putString(KEY_CURRENT_SPACE_UID, space.getUid()).apply();
        EventBus.getDefault().post(new SpaceChangedEvent());
    }
}
