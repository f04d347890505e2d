package com.sydato.persistence;

import android.content.Context;

import com.sydato.persistence.guide.DaoMaster;
import com.sydato.persistence.guide.DaoSession;
import com.sydato.persistence.guideset.guide.Guide;
import com.sydato.persistence.guideset.guide.GuideSummary;

/**
 * The content database of one downloaded guide. Its session is opened once and kept in
 * {@link Persistence#GUIDE_SESSION} under the guide id.
 */
public class GuideDatabase {

    private final Context context;
    private final Guide guide;

    public GuideDatabase(Context context, Guide guide) {
        this.context = context.getApplicationContext();
        this.guide = guide;
    }

    public DaoSession getSession() {
        long guideId = guide.getGuideId();
        DaoSession session = Persistence.GUIDE_SESSION.get(guideId);
        if (session == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, "guide-" + guideId + ".db");
            session = new DaoMaster(helper.getWritableDb()).newSession();
            Persistence.GUIDE_SESSION.put(guideId, session);
            saveGuide();
        }
        return session;
    }

    /** Writes the guide's own row, which the guide's screens load by its id: on opening and after an update. */
    public void saveGuide() {
        GuideSummary summary = guide.getSummary();
        String timeZone = summary == null || summary.getDateTimeZone() == null ? null : summary.getDateTimeZone().getID();
        getSession().getGuideDao().insertOrReplace(new com.sydato.persistence.guide.Guide((long) guide.getGuideId(), guide.getProductIdentifier(), guide.getName(), timeZone));
    }
}
