package com.sydato.android.app.activity.guide.container;

import android.os.Handler;
import android.os.Looper;

import com.sydato.persistence.Persistence;
import com.sydato.persistence.guide.GuideSponsor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sponsors of a guide, one controller per guide. Its views show the current sponsor; while at
 * least one of them is showing, the next sponsor follows every ROTATION_MILLIS.
 */
public class SponsorController {

    static final long ROTATION_MILLIS = 5000;

    private static final Map<Long, SponsorController> CONTROLLERS = new HashMap<>();

    private final long guideId;
    private final List<SponsorView> views = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable rotation = this::next;
    private List<GuideSponsor> sponsors;
    private int current;
    private int showing;

    private SponsorController(long guideId) {
        this.guideId = guideId;
    }

    public static SponsorController get(long guideId) {
        SponsorController controller = CONTROLLERS.get(guideId);
        if (controller == null) {
            controller = new SponsorController(guideId);
            CONTROLLERS.put(guideId, controller);
        }
        return controller;
    }

    /**
     * The view shows the current sponsor, or hides when the guide has none.
     */
    public void addView(SponsorView view) {
        views.add(view);
        view.setItem(getCurrent());
    }

    public void addShowing() {
        showing++;
        if (showing == 1) {
            handler.postDelayed(rotation, ROTATION_MILLIS);
        }
    }

    /**
     * Never below zero: a view that was not showing may report it too.
     */
    public void removeShowing() {
        if (showing == 0) {
            return;
        }
        showing--;
        if (showing == 0) {
            handler.removeCallbacks(rotation);
        }
    }

    private GuideSponsor getCurrent() {
        if (sponsors == null) {
            sponsors = Persistence.GUIDE_SESSION.get(guideId).getGuideSponsorDao().loadAll();
        }
        return sponsors.isEmpty() ? null : sponsors.get(current % sponsors.size());
    }

    private void next() {
        current++;
        GuideSponsor sponsor = getCurrent();
        for (SponsorView view : views) {
            view.setItem(sponsor);
        }
        handler.postDelayed(rotation, ROTATION_MILLIS);
    }
}
