package com.sydato.module_common.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sydato.module_common.GuideParams;
import com.sydato.persistence.guideset.GuideSet;
import com.sydato.persistence.guideset.guide.Guide;
import com.sydato.persistence.util.GlobalsUtil;

/**
 * An activity inside a guide. Its guide is the one its GuideParams extras name, else the current
 * guide, resolved before the subclass's onCreate code runs.
 */
public class GuideActivity extends ObservableActivity {

    private Guide guide;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        GuideParams params = GuideParams.fromIntent(getIntent());
        guide = params != null ? GuideSet.get().getDownloadedWithId((int) params.getGuideId()) : GlobalsUtil.GUIDE;
        super.onCreate(savedInstanceState);
    }

    public Guide getGuide() {
        return guide;
    }
}
