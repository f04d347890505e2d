package com.sydato.android.app.activity.guide.container;

import android.content.Context;
import android.text.format.DateUtils;

import com.sydato.models.Image;
import com.sydato.models.ImageSet;
import com.sydato.persistence.GuideBundle;
import com.sydato.persistence.VenuePersistence;
import com.sydato.persistence.guide.GuideVenue;
import com.sydato.persistence.guideset.guide.Guide;
import com.sydato.persistence.guideset.guide.GuideSummary;

import java.util.Collections;
import java.util.List;

/**
 * The texts and icon of the guide header: the guide's name, its venue line, its dates, and its
 * cover as icon.
 */
public class GuideHeaderPresenter {

    private final Guide guide;
    private final GuideBundle bundle;
    private final VenuePersistence venuePersistence;

    public GuideHeaderPresenter(Guide guide, GuideBundle bundle, VenuePersistence venuePersistence) {
        this.guide = guide;
        this.bundle = bundle;
        this.venuePersistence = venuePersistence;
    }

    public String getTitle() {
        return guide.getName();
    }

    /**
     * The address of the guide's first venue; null without a venue.
     */
    public String getLocation(Context context) {
        List<GuideVenue> venues = venuePersistence.getVenues();
        return venues.isEmpty() ? null : venues.get(0).getAddress();
    }

    /**
     * The guide's dates, e.g. "Mar 3 – 5, 2027"; null without a start date.
     */
    public String getDates(Context context) {
        GuideSummary summary = guide.getSummary();
        if (summary == null || !summary.hasStartDate()) {
            return null;
        }
        long start = summary.getStartDate().getTime();
        long end = summary.hasEndDate() ? summary.getEndDate().getTime() : start;
        return DateUtils.formatDateRange(context, start, end,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_UTC);
    }

    /**
     * The guide has no frameless icon of its own.
     */
    public ImageSet getIconRawSet() {
        return new ImageSet(Collections.<Image>emptyList());
    }

    public ImageSet getIconSet() {
        GuideSummary summary = guide.getSummary();
        if (summary == null || summary.getCoverPath() == null) {
            return new ImageSet(Collections.<Image>emptyList());
        }
        return new ImageSet(Collections.singletonList(new Image(bundle.getFile(summary.getCoverPath()).getPath(), 0, 0)));
    }
}
