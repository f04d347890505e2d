package com.sydato.android.model;

import android.content.res.Resources;

import com.sydato.android.R;
import com.sydato.module_common.Sharer;
import com.sydato.persistence.guide.Guide;

/**
 * A guide to share: its name and its gb://guide/&lt;id&gt; link, which opens or downloads it.
 */
public class GuideShareable implements Sharer.Shareable {

    private final Resources resources;
    private final Guide guide;

    public GuideShareable(Resources resources, Guide guide) {
        this.resources = resources;
        this.guide = guide;
    }

    @Override
    public String getSubject() {
        return guide.getName();
    }

    @Override
    public String getText() {
        return resources.getString(R.string.SHARE_GUIDE_TEXT, guide.getName(), "gb://guide/" + guide.getId());
    }
}
