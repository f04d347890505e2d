package com.sydato.android.app.activity.guide.details.session;

import com.sydato.android.app.activity.guide.details.DetailsContext;
import com.sydato.persistence.AdHocScheduleItem;

/**
 * A details screen that may show an ad hoc meeting: its schedule item, null for a session of the
 * guide.
 */
public abstract class AdHocSessionDetailsContext extends DetailsContext {

    public abstract AdHocScheduleItem getScheduleItem();
}
