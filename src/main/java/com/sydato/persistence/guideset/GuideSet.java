package com.sydato.persistence.guideset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.reflect.TypeToken;
import com.sydato.persistence.GuideBundle;
import com.sydato.persistence.GuideBundleFactory;
import com.sydato.persistence.events.GuideSetUpdated;
import com.sydato.persistence.guideset.guide.Guide;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.io.IOException;
import java.util.List;

import org.joda.time.DateTimeZone;

/**
 * The guides downloaded to the device, kept per space in insertion order.
 */
public class GuideSet {

    private static final String PREFS_NAME = "guide_set";
    private static final java.lang.reflect.Type LIST = new TypeToken<List<Guide>>() { }.getType();

    private static SharedPreferences prefs;
    private static Context appContext;
    // A guide's time zone is stored by its id: Gson cannot rebuild a DateTimeZone from its fields.
    private static final Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(DateTimeZone.class, new TypeAdapter<DateTimeZone>() {
        @Override
        public void write(JsonWriter out, DateTimeZone zone) throws IOException {
            out.value(zone == null ? null : zone.getID());
        }

        @Override
        public DateTimeZone read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return DateTimeZone.forID(in.nextString());
        }
    }).create();

    /**
     * Called once where the app starts.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static final GuideSet INSTANCE = new GuideSet();

    public static GuideSet get() {
        return INSTANCE;
    }

    /**
     * The downloaded guide with this id, in any space; null when it is not downloaded.
     */
    public Guide getDownloadedWithId(int guideId) {
        for (String spaceUid : prefs.getAll().keySet()) {
            for (Guide guide : forSpace(spaceUid)) {
                if (guide.getGuideId() == guideId) {
                    return guide;
                }
            }
        }
        return null;
    }

    /**
     * The files of the downloaded guide with this product identifier.
     */
    public static GuideBundle getBundle(String productIdentifier) {
        return appContext == null ? null : GuideBundleFactory.get(productIdentifier, appContext);
    }

    public static List<Guide> forSpace(String spaceUid) {
        return gson.fromJson(prefs.getString(spaceUid, "[]"), LIST);
    }

    /**
     * Adds the guide to the space, replacing a copy with the same id, and posts GuideSetUpdated.
     */
    public static void add(String spaceUid, Guide guide) {
        List<Guide> guides = new ArrayList<>();
        for (Guide stored : forSpace(spaceUid)) {
            if (stored.getGuideId() != guide.getGuideId()) {
                guides.add(stored);
            }
        }
        guides.add(guide);
        prefs.edit().putString(spaceUid, gson.toJson(guides, LIST)).apply();
        EventBus.getDefault().post(new GuideSetUpdated());
    }
}
