/*
 * Shows a guide's header inside a ContainerActivity: its icon, title, location, dates and cover
 * banner, plus toolbar buttons for share, search, exit and pending updates. Construction casts the
 * context to ContainerActivity, loads the downloaded guide for the activity's guide id, and builds
 * a presenter from that guide, its bundle and a venue persistence over the guide's database
 * session. Child views are looked up only when the view is attached. Attaching then wires the
 * toolbar, fills the content through refresh and registers an update listener, which detaching
 * removes. Icon tint colours start from resources and are replaced by applyTheme, which re-tints
 * the small icons.
 */
package com.sydato.android.app.activity.guide.container;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.sydato.android.R;
import com.sydato.android.app.activity.SearchableActivity;
import com.sydato.android.app.activity.container.GuideHeaderMenuPopup;
import com.sydato.android.app.activity.guide.GuideUpdateActivity;
import com.sydato.android.home.view.GuideIconView;
import com.sydato.android.messaging.event.MenuEvent;
import com.sydato.android.model.GuideShareable;
import com.sydato.models.ImageSet;
import com.sydato.models.ThemeColor;
import com.sydato.module_common.GuideParams;
import com.sydato.module_common.Sharer;
import com.sydato.persistence.GuideBundle;
import com.sydato.persistence.GuideBundleFactory;
import com.sydato.persistence.Persistence;
import com.sydato.persistence.VenuePersistence;
import com.sydato.persistence.buildType.Build;
import com.sydato.persistence.guide.DaoSession;
import com.sydato.persistence.guide.GuideDao;
import com.sydato.persistence.guideset.GuideSet;
import com.sydato.persistence.guideset.guide.Guide;
import com.sydato.persistence.updatemanager.PendingUpdate;
import com.sydato.persistence.updatemanager.UpdateManager;
import com.sydato.ui.theme.AppTheme;
import com.sydato.ui.theme.AppThemeThemeable;
import com.sydato.ui.util.DrawableUtil;
import com.squareup.picasso.Picasso;

public class GuideHeaderView extends RelativeLayout implements AppThemeThemeable {

    /**
     * These child view fields stay null until onAttachedToWindow looks them up, so nothing that
     * touches them may run before attachment.
     */
    private GuideIconView iconView;
    private TextView titleView;
    private TextView locationView;
    private TextView dateView;
    private ImageView locationIcon;
    private ImageView dateIcon;
    private ImageView guideHeaderMenuPopupButton;
    private GuideHeaderMenuPopup popup;
    private ImageButton shareButton;
    private ImageButton searchButton;
    private Button updatesAvailableButton;
    private View toolbarKeyline;
    private GuideHeaderPresenter presenter;
    private Guide guide;
    private ContainerActivity activity;
    private ImageView bannerView;
    private LinearLayout toolbar;

    //Theming properties
    private int coverTextMain;
    private int coverTextSub;

    /**
     * Shows or hides the update button for this guide; it is registered under the guide id on
     * attach and unregistered on detach, and a tap starts the update activity for a result and
     * posts a MenuEvent.
     */
    private UpdateManager.UpdateManagerListener pendingUpdateListener = new UpdateManager.UpdateManagerListener() {
        @Override
        public void onNoAvailableUpdate() {
            updatesAvailableButton.setVisibility(GONE);
        }

        @Override
        public void onUpdateAvailable(PendingUpdate pendingUpdate) {
            updatesAvailableButton.setVisibility(VISIBLE);
            // Each onUpdateAvailable call replaces the click listener; the PendingUpdate argument
            // is not read, only the guide id is passed on.
            updatesAvailableButton.setOnClickListener((View view) -> {
                GuideUpdateActivity.startForResult(activity,
                        new GuideParams(guide.getGuideId()));
                new MenuEvent().post();
            });
        }
    };

    private Picasso picasso;

    /**
     * Both inflation constructors run init, which requires the context to be a ContainerActivity;
     * any other context fails the cast.
     */
    public GuideHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuideHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        activity = (ContainerActivity) context;
        // The activity's long guide id is narrowed to int for the downloaded-guide lookup, and the
        // result is dereferenced right away, so a downloaded guide must exist for that id.
        long guideId = activity.guideId;
        guide = GuideSet.get().getDownloadedWithId((int) guideId);

        GuideBundle bundle = GuideBundleFactory.get(guide.getProductIdentifier(), getContext());
        DaoSession session = guide.getDatabase(activity).getSession();
        VenuePersistence venuePersistence = new VenuePersistence(session);
        presenter = new GuideHeaderPresenter(guide, bundle, venuePersistence);
        picasso = Picasso.with(context);

        //theming properties
        coverTextMain = ContextCompat.getColor(context, R.color.cover_text_main);
        coverTextSub = ContextCompat.getColor(context, R.color.cover_text_sub);
    }

    /**
     * Reads all text and images from the presenter and pushes them into the child views, so it
     * must run after onAttachedToWindow has found them.
     */
    private void refresh() {
        Context context = getContext();
        String title = presenter.getTitle();
        String location = presenter.getLocation(context);
        String dates = presenter.getDates(context);
        ImageSet imageSet = presenter.getIconRawSet();
        // The raw icon set is preferred and drawn without a frame; only when it is empty does the
        // view fall back to the regular icon set with a frame.
        if (!imageSet.isEmpty()) {
            iconView.setImageHasFrame(false);
        } else {
            imageSet = presenter.getIconSet();
            iconView.setImageHasFrame(true);
        }
        iconView.setImageSet(imageSet);
        setText(titleView, title);
        setText(locationView, location);
        setText(dateView, dates);
        setCover();

        // The date icon is hidden for null or empty dates. setText hides the text only on
        // null, so empty dates leave the text visible and the icon gone.
        dateIcon.setVisibility(TextUtils.isEmpty(dates) ? GONE : VISIBLE);

        updateIcons();
    }

    /**
     * A null cover path colours the whole view with navbar_bgd instead; a non-null but empty path
     * does neither, leaving both the banner and the background untouched.
     */
    private void setCover() {
        if (guide != null && guide.getSummary().getCoverPath() != null) {
            String coverPath = guide.getSummary().getCoverPath();
            if (!TextUtils.isEmpty(coverPath)) {
                Picasso.with(getContext())
                        .load(guide.getBundle().getFile(coverPath))
                        .into(bannerView);
            }
        } else {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.navbar_bgd));
        }
    }

    /**
     * Only null hides the view; an empty string is still shown, as a blank but visible TextView.
     */
    private static void setText(TextView textView, String text) {
        if (text == null) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In the layout editor no views are looked up and no listener is registered.
        if (isInEditMode()) {
            return;
        }

        this.iconView = findViewById(R.id.icon);
        this.titleView = findViewById(R.id.title);
        this.locationView = findViewById(R.id.guideLocation);
        this.dateView = findViewById(R.id.guideDate);
        this.locationIcon = findViewById(R.id.locationIcon);
        this.dateIcon = findViewById(R.id.dateIcon);
        this.guideHeaderMenuPopupButton = findViewById(R.id.headerMenuButton);
        this.popup = new GuideHeaderMenuPopup(guideHeaderMenuPopupButton);
        this.toolbarKeyline = findViewById(R.id.toolbarKeyline);
        this.shareButton = findViewById(R.id.shareButton);
        this.searchButton = findViewById(R.id.searchButton);
        this.updatesAvailableButton = findViewById(R.id.updateNow);
        // The popup is bound before setupMenu and refresh, and both of those need the views found
        // just above.
        this.popup.bind(guide, activity);
        this.toolbar = findViewById(com.sydato.chat.R.id.toolbar);
        this.bannerView = findViewById(R.id.banner);
        setupMenu();
        refresh();

        // Registration happens only after updatesAvailableButton has been found, because both
        // listener callbacks dereference it.
        UpdateManager.getInstance().registerListener(guide.getGuideId(), pendingUpdateListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Uses the same guide id and listener instance as the registration, so the pair matches.
        UpdateManager.getInstance().unregisterListener(guide.getGuideId(), pendingUpdateListener);
    }

    private void setupMenu() {
        // The toolbar's layout params must be MarginLayoutParams. Only the top margin changes, set
        // to the status bar height, which is 0 unless the status bar is translucent.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        params.setMargins(params.leftMargin, getStatusBarHeight(), params.rightMargin, params.bottomMargin);
        toolbar.setLayoutParams(params);

        // Sharing off only hides the share button; its drawable and click listener are still set
        // below.
        if (!guide.getSummary().sharing) {
            shareButton.setVisibility(GONE);
        }

        // mutate() gives this drawable its own state, so the tint does not spread to other users
        // of the same resource.
        VectorDrawableCompat menuDrawable = DrawableUtil.createVectorDrawable(getContext(), R.drawable.ic_share_24);
        menuDrawable.mutate();
        menuDrawable.setTint(coverTextMain);
        shareButton.setImageDrawable(menuDrawable);

        // The search icon is tinted from the resource colour, not from coverTextMain.
        Drawable searchDrawable = DrawableUtil.tint(getContext(), R.drawable.ic_search_24, R.color.cover_text_main);
        searchDrawable.mutate();
        searchButton.setImageDrawable(searchDrawable);

        VectorDrawableCompat updateDrawable = DrawableUtil.createVectorDrawable(getContext(), R.drawable.ic_refresh_24);
        updateDrawable.mutate();
        updateDrawable.setTint(coverTextMain);

        AppCompatButton exitGuide = findViewById(R.id.exitGuide);
        AppCompatButton exitGuideAccessibility = findViewById(R.id.exitGuideAccessibility);

        // One tinted back drawable is shared by both exit buttons. The accessibility button gets
        // transparent text, so only its arrow shows.
        Drawable backDrawable = getResources().getDrawable(R.drawable.ic_arrowback_24);
        backDrawable.mutate();
        DrawableUtil.tint(backDrawable, coverTextMain);
        exitGuide.setCompoundDrawablesRelativeWithIntrinsicBounds(backDrawable, null, null, null);
        exitGuide.setTextColor(coverTextSub);

        exitGuideAccessibility.setCompoundDrawablesRelativeWithIntrinsicBounds(backDrawable, null, null, null);
        exitGuideAccessibility.setTextColor(Color.TRANSPARENT);

        // Standalone builds hide both exit buttons; otherwise each one finishes the container
        // activity.
        if (Build.isStandalone(getContext())) {
            exitGuide.setVisibility(GONE);
            exitGuideAccessibility.setVisibility(GONE);
        } else {
            exitGuide.setVisibility(VISIBLE);
            // Takes the left slot (index 0) of getCompoundDrawables and sets it as the only
            // drawable, with absolute rather than relative placement.
            exitGuide.setCompoundDrawablesWithIntrinsicBounds(exitGuide.getCompoundDrawables()[0], null, null, null);
            exitGuide.setOnClickListener((View view) -> {
                activity.finish();
            });

            exitGuideAccessibility.setVisibility(VISIBLE);
            exitGuideAccessibility.setCompoundDrawablesWithIntrinsicBounds(exitGuideAccessibility.getCompoundDrawables()[0], null, null, null);
            exitGuideAccessibility.setOnClickListener((View view) -> {
                activity.finish();
            });
        }

        searchButton.setOnClickListener((View view) -> SearchableActivity.start(activity, guide.getGuideId()));
        shareButton.setOnClickListener((View optionsView) -> {
            // The GuideDao is fetched from the guide session at tap time, not at setup, and is
            // then used to load the guide that gets shared.
            GuideDao guideDao = Persistence.GUIDE_SESSION.get(Long.valueOf(guide.getGuideId())).getGuideDao();
            new Sharer(activity).share(getShareable(guide, guideDao));
        });
    }

    /**
     * Returns early while any of the three icons is still unfound, so applyTheme before attachment
     * only stores the colours; refresh applies them later.
     */
    private void updateIcons() {
        if (locationIcon == null || dateIcon == null || guideHeaderMenuPopupButton == null) return;

        VectorDrawableCompat locationDrawable = DrawableUtil.createVectorDrawable(getContext(), R.drawable.ic_pin_filled_12);
        locationDrawable.mutate();
        locationDrawable.setTint(coverTextSub);
        locationIcon.setImageDrawable(locationDrawable);

        VectorDrawableCompat dateDrawable = DrawableUtil.createVectorDrawable(getContext(), R.drawable.ic_calendar_12);
        dateDrawable.mutate();
        dateDrawable.setTint(coverTextSub);
        dateIcon.setImageDrawable(dateDrawable);

        VectorDrawableCompat menuDrawable = DrawableUtil.createVectorDrawable(getContext(), R.drawable.ic_overflow_24);
        menuDrawable.mutate();
        menuDrawable.setTint(coverTextSub);
        guideHeaderMenuPopupButton.setImageDrawable(menuDrawable);
    }

    /**
     * Only the location, date and overflow icons are re-tinted here; the toolbar button drawables
     * keep the colours they got in setupMenu.
     */
    @Override
    public void applyTheme(AppTheme theme) {
        this.coverTextMain = theme.get(ThemeColor.COVER_TEXT_MAIN);
        this.coverTextSub = theme.get(ThemeColor.COVER_TEXT_SUB);
        updateIcons();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Loads the persistence-layer guide by the id widened to long and wraps it together with the
     * activity's resources for the Sharer.
     */
    protected Sharer.Shareable getShareable(Guide guide, GuideDao dao) {
        com.sydato.persistence.guide.Guide persistenceGuide = dao.load((long) guide.getGuideId());
        return new GuideShareable(activity.getResources(), persistenceGuide);
    }

    /**
     * The context must be an Activity. Returns 0 unless the window has FLAG_TRANSLUCENT_STATUS and
     * the platform dimen status_bar_height resolves; getIdentifier yields 0 when it is absent.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;

        int flags = ((Activity) getContext()).getWindow().getAttributes().flags;
        // This is a bitmask test: the flag counts as set only when its bit is present in the
        // window flags.
        boolean translucentStatusBar = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        if (translucentStatusBar) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }

        return statusBarHeight;
    }
}
