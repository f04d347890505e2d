package com.sydato.module_common;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The delegates registered with one activity. Registering the same delegate twice keeps one
 * entry, and each call goes to a copy of the set so a delegate may unregister itself while it runs.
 */
public class ActivityObservable {

    private final Set<ActivityDelegate> delegates = new LinkedHashSet<>();

    public void register(ActivityDelegate delegate) {
        delegates.add(delegate);
    }

    public void unregister(ActivityDelegate delegate) {
        delegates.remove(delegate);
    }

    public List<ActivityDelegate> getDelegates() {
        return new ArrayList<>(delegates);
    }
}
