package com.sydato.module_common.fragment;

import androidx.fragment.app.Fragment;

import com.sydato.module_common.activity.GuideActivity;
import com.sydato.persistence.guideset.guide.Guide;
import com.sydato.persistence.util.GlobalsUtil;

/**
 * A fragment inside a guide: its guide is its activity's guide, or the current guide.
 */
public abstract class GuideFragment extends Fragment {

    // Not named "guide": Kotlin subclasses read "guide" as getGuide(), which a field of that name would shadow.
    private Guide resolvedGuide;

    public Guide getGuide() {
        if (resolvedGuide == null) {
            resolvedGuide = getActivity() instanceof GuideActivity ? ((GuideActivity) getActivity()).getGuide() : GlobalsUtil.GUIDE;
        }
        return resolvedGuide;
    }

    /**
     * Whether the host's toolbar keeps its elevation over this fragment.
     */
    public boolean elevateToolbar() {
        return true;
    }
}
