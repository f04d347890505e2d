package androidx.viewbinding;

import android.view.View;

/**
 * Stands in for androidx.viewbinding (androidx.databinding:viewbinding), which is not served here
 * and which Balloon's generated layout bindings implement: a binding of an inflated layout,
 * giving its root view.
 */
public interface ViewBinding {
    View getRoot();
}
