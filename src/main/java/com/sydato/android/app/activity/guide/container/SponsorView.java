/*
 * Shows a sponsor banner for the guide of its host ContainerActivity, opens the sponsor URL on tap
 * and queues a BannerTapped analytics event. After inflation it adds itself to the per-guide
 * SponsorController. It tells the controller whether it is showing, which needs the view attached,
 * the activity resumed and the drawer open. Attach, detach, pause, resume and drawer changes all
 * go through updateShowing, which calls the controller only when that combined state changes.
 * setItem loads the sponsor image with Picasso into a weakly held Target that drops results for an
 * image other than the current item's. onMeasure can force an aspect ratio, which the constructor
 * enables with a fixed value.
 */
package com.sydato.android.app.activity.guide.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.ColorInt;

import com.sydato.analytics.AnalyticsTrackerUtil;
import com.sydato.analytics.TrackerEventBuilder;
import com.sydato.android.R;
import com.sydato.models.ThemeColor;
import com.sydato.module_common.ActivityDelegate;
import com.sydato.persistence.Persistence;
import com.sydato.persistence.buildType.Build;
import com.sydato.persistence.guide.GuideSponsor;
import com.sydato.persistence.util.GlobalsUtil;
import com.sydato.ui.theme.AppTheme;
import com.sydato.ui.theme.AppThemeThemeable;
import com.sydato.ui.util.AppThemeUtil;
import com.sydato.ui.util.ColorUtil;
import com.sydato.util.router.UriLauncher;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;

public class SponsorView extends CustomImageSwitcher implements AppThemeThemeable {
    /**
     * The default aspect ratio.
     */
    private static final float DEFAULT_ASPECT_RATIO = 1.0F;



    /**
     * By default the aspect ratio is not applied, though the constructor later enables it.
     */
    private static final boolean DEFAULT_ASPECT_RATIO_ENABLED = false;
    /**
     * The default dominant measurement.
     */
    private static final int DEFAULT_DOMINANT_MEASUREMENT = 0;
    /**
     * Width.
     */
    public static final int MEASUREMENT_WIDTH = 0;
    /**
     * Height.
     */
    public static final int MEASUREMENT_HEIGHT = 1;






    /**
     * Both values are copied from the host activity at construction and later used for the image
     * lookup and analytics.
     */
    private final long guideId;
    private final String productIdentifier;
    /**
     * The controller is obtained per guide id, so all SponsorViews for the same guide talk to the
     * same instance.
     */
    private final SponsorController controller;



    /**
     * With width dominant, aspectRatio is height divided by width; with height dominant, it is
     * width divided by height.
     */
    private float aspectRatio;
    private boolean aspectRatioEnabled;
    private int dominantMeasurement;

    // Whether the view is attached to the window.
    private boolean isAttached = false;
    // Whether the activity is resumed.
    private boolean isActivityResumed = false;
    // Whether the drawer is open (true when there's no drawer).
    private boolean isDrawerOpen = false;
    // Whether the view is currently showing.
    private boolean showing = false;
    private Target target;
    private GuideSponsor item;

    /**
     * Pause and resume from the host activity only flip isActivityResumed and re-evaluate the
     * showing state.
     */
    private final ActivityDelegate activityDelegate = new ActivityDelegate.Observer() {
        @Override
        public void onPause() {
            isActivityResumed = false;
            updateShowing();
        }

        @Override
        public void onResume() {
            isActivityResumed = true;
            updateShowing();
        }
    };


    public SponsorView(Context context) {
        this(context, null);
    }

    public SponsorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a ContainerActivity, which supplies the guide id and product
        // identifier.
        ContainerActivity containerActivity = (ContainerActivity) context;
        guideId = containerActivity.guideId;
        productIdentifier = containerActivity.productIdentifier;
        // Without a drawer there is nothing to close, so the drawer is treated as open from the
        // start.
        isDrawerOpen = !context.getResources().getBoolean(R.bool.has_drawer);
        controller = SponsorController.get(guideId);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        // Reads the AspectRatioImageView attributes. The defaults are ratio 1, disabled, and
        // width as the dominant measurement.
        aspectRatio = ta.getFloat(R.styleable.AspectRatioImageView_aspectRatio, DEFAULT_ASPECT_RATIO);
        aspectRatioEnabled = ta.getBoolean(R.styleable.AspectRatioImageView_aspectRatioEnabled, DEFAULT_ASPECT_RATIO_ENABLED);
        dominantMeasurement = ta.getInt(R.styleable.AspectRatioImageView_dominantMeasurement, DEFAULT_DOMINANT_MEASUREMENT);
        ta.recycle();

        // These calls override the attribute values just read: the ratio is always enabled at
        // 0.18333334, while dominantMeasurement keeps its attribute value. For example, a width of
        // 600 gives a height of 110.
        setAspectRatioEnabled(true);
        setAspectRatio(0.18333334F);
        // clickListener is a field initialiser, and those run before this constructor body, so it
        // is already non-null here.
        setOnClickListener(clickListener);

        setBackgroundColor(processBackgroundColor(AppThemeUtil.getColor(context, R.color.drawer_bgd)));
    }

    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Taps with no item or an empty URL do nothing. Because launchUrl catches failures,
            // the analytics event is queued even when the launch fails.
            if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                launchUrl(item.getUrl());

                AnalyticsTrackerUtil
                    .enqueueTrackingEvent(new TrackerEventBuilder()
                        .setEvent("BannerTapped")
                        .addProperty("sponsor_id", item.getId())
                        .addProperty("guide_id", guideId)
                        .build(), GlobalsUtil.GUIDE_OWNER_ID);
            }
        }
    };


    /**
     * Any exception from UriLauncher becomes a long toast with the build's "not supported" string
     * instead of propagating.
     */
    private void launchUrl(String url) {
        try {
            UriLauncher.launch(url, getContext());
        } catch (Exception e) {
            Toast.makeText(
                    getContext(),
                    Build.getStringModNotSupported(getContext()),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    @ColorInt
    private int processBackgroundColor(@ColorInt int bgdColor) {
        // The drawer background is shifted by 0.08 through ColorUtil, so the banner stands apart
        // from the drawer.
        return ColorUtil.lightenOrDarkenColorByAmount(bgdColor, 0.08f, true);
    }



    /**
     * For example, attached and resumed with the drawer closed gives false. If showing was true,
     * removeShowing runs once, and later calls with the same state return early.
     */
    private void updateShowing() {
        boolean isShowing = isAttached && isActivityResumed && isDrawerOpen;
        if (isShowing == showing) {
            return;
        }
        showing = isShowing;
        if (showing) {
            controller.addShowing();
        }
        else {
            controller.removeShowing();
        }
    }

    @Override
    public void applyTheme(AppTheme theme) {
        setBackgroundColor(processBackgroundColor(theme.get(ThemeColor.DRAWER_BGD)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        ((ContainerActivity) getContext()).activityObservable.register(activityDelegate);
        // Attachment assumes the activity is resumed, because no resume callback arrives for a
        // view attached while the activity is already running.
        isActivityResumed = true;
        isAttached = true;
        updateShowing();
    }

    @Override
    protected void onDetachedFromWindow() {
        ((ContainerActivity) getContext()).activityObservable.unregister(activityDelegate);
        super.onDetachedFromWindow();
        isAttached = false;
        updateShowing();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only inflated views get onFinishInflate, so a SponsorView built in code is never added
        // to the controller.
        controller.addView(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (aspectRatioEnabled) {
            int initialWidth = getMeasuredWidth();
            int initialHeight = getMeasuredHeight();

            int finalWidth = 0;
            int finalHeight = 0;

            // With width dominant and a measured width of 1080, the height becomes (int)(1080 ×
            // 0.18333334) = 198. A dominantMeasurement other than 0 or 1 leaves both sizes at 0.
            switch (dominantMeasurement) {
                case MEASUREMENT_WIDTH:
                    finalWidth = initialWidth;
                    finalHeight = (int) (finalWidth * aspectRatio);
                    break;
                case MEASUREMENT_HEIGHT:
                    finalHeight = initialHeight;
                    finalWidth = (int) (finalHeight * aspectRatio);
                    break;
            }

            setMeasuredDimension(finalWidth, finalHeight);
        }
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;

        // Layout is requested only when the ratio is in effect, because otherwise onMeasure
        // ignores it.
        if (aspectRatioEnabled) {
            requestLayout();
        }
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    /**
     * A drawer change can start or stop the showing state on its own, through updateShowing.
     */
    public void setDrawerOpen(boolean isOpen) {
        isDrawerOpen = isOpen;
        updateShowing();
    }




    /**
     * A null item hides the view and stops. If no image file is found, the method returns before
     * the load and before the content description is updated.
     */
    public void setItem(GuideSponsor item) {
        this.item = item;
        setVisibility(item == null ? GONE : VISIBLE);
        if (item == null) return;
        String imagePath = item.getImage();
        File imageFile = Persistence.BUNDLE_PERSISTENCE.get(guideId).getImageAsFile(productIdentifier, imagePath);
        if (imageFile == null) return;


            if (target != null) {
                Picasso.with(getContext()).cancelRequest(target);
            }
            // The target is kept in a field so that the next call can pass it to cancelRequest before
            // replacing it.
            target = new Target(this, imagePath);
            Picasso.with(getContext())
                .load(imageFile)
                .into(target);
        // title is null when there is no URL or it has no "title" query parameter.
        String title = item.getUrl() == null ? null : Uri.parse(item.getUrl()).getQueryParameter("title");
        // title may be null, and it is passed as the format argument of SPONSORED_BY as is.
        setContentDescription(getContext().getString(R.string.SPONSORED_BY, title));
    }

    /**
     * The view is held weakly, so a pending Picasso request does not keep a detached SponsorView
     * alive; a cleared reference drops the result.
     */
    private static class Target implements com.squareup.picasso.Target {
        private final WeakReference<SponsorView> viewRef;
        private final String image;

        public Target(SponsorView view, String image) {
            viewRef = new WeakReference<>(view);
            this.image = image;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            SponsorView view = viewRef.get();
            if (view == null) {
                return;
            }
            // A bitmap for an image other than the current item's is dropped. When item is null,
            // the check is skipped and the bitmap is still applied.
            if (view.item != null) {
                String s = view.item.getImage();
                if (s == null || !s.equals(image)) {
                    return;
                }
            }

            if (view.getNextView() == null) {
                return;
            }
            view.setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // no-op
        }

        @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
            // no-op
        }
    }

}
