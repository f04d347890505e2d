package com.sydato.android.app.activity.guide.details;

import com.sydato.module_common.activity.ObservableActivity;
import com.sydato.persistence.guide.Guide;

/**
 * A details screen of one item of a guide (a session, an ad hoc meeting): the guide, the item's id
 * and type, and the item's links as a JSON array of link categories (null for none).
 */
public abstract class DetailsContext extends ObservableActivity {

    public abstract Guide getGuide();

    public abstract Long getId();

    public abstract String getType();

    public abstract String getLinks();
}
