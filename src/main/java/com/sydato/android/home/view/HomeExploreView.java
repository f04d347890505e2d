/*
 * Explore tab root, extending HomeCoordinatorLayout. After inflation it finds its alert view,
 * recycler and app bar. When login is enabled, it anchors the notification alert to the header
 * avatar with id homeHeaderAvatar, and re-anchors it whenever that avatar lays out again. On
 * reselection of the tab, smoothScrollToTop expands the app bar and scrolls the list back to its
 * first item.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sydato.android.R;
import com.sydato.android.feature.alert.AnchorViewInfo;
import com.sydato.android.feature.alert.NotificationAlertView;
import com.sydato.android.view.HomeBottomNavigationView;
import com.sydato.persistence.buildType.Build;
import com.sydato.ui.util.LayoutUtil;
import com.sydato.util.DimensionUtil;

public class HomeExploreView extends HomeCoordinatorLayout implements HomeBottomNavigationView.TabSelectionListener {
    private ExploreRecyclerView recyclerView;
    private HomeAppBarLayout appBar;

    public HomeExploreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        NotificationAlertView alertView = findViewById(R.id.exploreAlertView);
        recyclerView = findViewById(com.sydato.chat.R.id.recyclerView);
        appBar = findViewById(R.id.exploreAppBar);

        if (Build.isLoginEnabled(getContext())) {
            // Waits for the alert's first layout so the avatar found by id has been laid out and
            // can serve as an anchor.
            LayoutUtil.afterLayout(alertView, () -> {
                ImageView avatarView = findViewById(R.id.homeHeaderAvatar);

                alertView.setAnchorViewInfo(new AnchorViewInfo(AnchorViewInfo.ALIGNMENT.END, avatarView));
                alertView.refresh(true);

                // Re-anchor the alert whenever the avatar is laid out again
                avatarView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    // The later anchor uses the avatar's new right edge passed to the listener,
                    // plus fixed dp offsets, instead of the avatar view itself.
                    alertView.setAnchorViewInfo(new AnchorViewInfo(AnchorViewInfo.ALIGNMENT.END, right, DimensionUtil.dpToPx(getContext(), 16), DimensionUtil.dpToPx(getContext(), 24), DimensionUtil.dpToPx(getContext(), 16)));
                    alertView.refresh(false);
                });
            });
        }
    }

    @Override
    public void smoothScrollToTop() {
        // The app bar is expanded as well, since scrolling the list to position 0 alone would
        // leave a collapsed header hidden.
        appBar.setExpanded(true, true);
        recyclerView.smoothScrollToPosition(0);
    }
}
