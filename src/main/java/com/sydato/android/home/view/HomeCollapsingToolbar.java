/*
 * Builds the home header's collapsing toolbar in code. The constructor creates three children: a
 * user avatar pinned top-end, a spaces drawer toggle pinned top-start whose click posts
 * SpaceDrawerOpenEvent, and a small centered logo that moves with parallax while collapsing. When
 * attached under an AppBarLayout, it listens to the collapse offset to fade the logo in and to
 * fade the inherited hero view, which also slides for the Guidebook space. setSpace is first
 * called from onFinishInflate with the current space. It records whether that space is the
 * Guidebook space, and that flag decides the small logo's visibility and which hero animation the
 * offset listener runs.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sydato.android.R;
import com.sydato.android.home.event.SpaceDrawerOpenEvent;
import com.sydato.chameleon.core.StyleUtil;
import com.sydato.persistence.Space;
import com.sydato.persistence.buildType.Build;
import com.sydato.persistence.spaces.SpacesManager;
import com.sydato.ui.component.CurrentUserView;
import com.sydato.ui.themeable.ChameleonGBCompatImageView;

public class HomeCollapsingToolbar extends BaseHomeCollapsingToolbar {
    private ChameleonGBCompatImageView spaceDrawerToggle;
    private AppCompatImageView smallLogoView;
    protected CurrentUserView currentUserView;

    /**
     * Written by setSpace and read on every offset change, so the hero animation follows the most
     * recently set space.
     */
    private boolean isGuidebookSpace = false;

    public HomeCollapsingToolbar(
        @NonNull Context context,
        @Nullable AttributeSet attrs
    ) {
        super(context, attrs);

        // Children are created before any addView call, and views added later draw above earlier
        // ones, so the small logo is on top.
        this.currentUserView = createAvatar(context, attrs);
        this.smallLogoView = createSmallLogoImageView();
        this.spaceDrawerToggle = createSpaceDrawerToggle(context);

        addView(currentUserView);
        // The toggle is always created, but it is attached only when isNormal() is true; otherwise
        // it never appears in the hierarchy.
        if (isNormal()) {
            addView(spaceDrawerToggle);
        }
        addView(smallLogoView);
        // This starting visibility holds only until setSpace runs from onFinishInflate, which sets
        // it again from the space.
        smallLogoView.setVisibility(isNormal()
            ? View.VISIBLE
            : View.GONE);
    }

    private CurrentUserView createAvatar(Context context, AttributeSet attrs) {
        CurrentUserView avatar = new CurrentUserView(context, attrs);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 8dp of padding on each side, for example 16px at density 2, which shrinks the drawn
        // avatar inside its 40dp box.
        int padding = (int) (8 * dm.density);
        avatar.setPadding(padding, padding, padding, padding);
        avatar.setId(R.id.homeHeaderAvatar);
        avatar.setLayoutParams(createAvatarParams());
        avatar.setContentDescription(getResources().getString(R.string.USER_AVATAR));
        avatar.setBackgroundResource(R.drawable.ripple_round_no_insets);
        // Without login there is no avatar to show, so it stays in the layout as GONE and takes no
        // space.
        if (!Build.isLoginEnabled(context)) {
            avatar.setVisibility(View.GONE);
        }
        return avatar;
    }

    private CollapsingToolbarLayout.LayoutParams createAvatarParams() {
        int size = (int) (getResources().getDisplayMetrics().density * 40);
        CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(size, size);
        params.gravity = Gravity.TOP | Gravity.END;
        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        // Centers the avatar vertically in the toolbar band: with a 112px toolbar and a 40dp
        // avatar at density 2 (80px), the top and bottom margins are (112 - 80) / 2 = 16px.
        int spacing = (toolbarHeight - size) / 2;
        int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.toolbar_item_horizontal_margin);
        params.setMargins(horizontalMargin, spacing, horizontalMargin, spacing);
        // Pinned, so the avatar stays put while the header collapses.
        params.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        return params;
    }

    private AppCompatImageView createSmallLogoImageView() {
        AppCompatImageView logo = new AppCompatImageView(getContext());
        logo.setImageResource(R.drawable.ic_g);
        logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logo.setLayoutParams(createSmallLogoParams());
        return logo;
    }

    private CollapsingToolbarLayout.LayoutParams createSmallLogoParams() {
        int size = getResources().getDimensionPixelSize(R.dimen.app_home_small_logo_size);
        CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        // Parallax mode makes the logo scroll at a reduced rate while collapsing, unlike the
        // pinned avatar and toggle.
        params.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX);
        return params;
    }

    private ChameleonGBCompatImageView createSpaceDrawerToggle(Context context) {
        // The wrapped theme lets the view resolve the Icon_Navbar_Primary attributes while it is
        // being constructed; StyleUtil then applies the same style to the view itself.
        ChameleonGBCompatImageView drawerToggle = new ChameleonGBCompatImageView(new ContextThemeWrapper(context, R.style.Icon_Navbar_Primary), null);
        StyleUtil.setStyle(drawerToggle, R.style.Icon_Navbar_Primary);
        drawerToggle.setImageResource(R.drawable.ic_spaces_filled);
        drawerToggle.setContentDescription(context.getString(R.string.SPACES));
        drawerToggle.setBackgroundResource(getSelectableItemBackgroundResource(context));
        float toolbarHeight = getResources().getDimension(R.dimen.toolbar_height);
        float scaleFactor = 0.35714287f;
        // The icon keeps scaleFactor of the toolbar height. The remaining height, defaultPadding,
        // is halved so equal padding goes on each side of the square toolbar-height button.
        float defaultPadding = toolbarHeight - (scaleFactor * toolbarHeight);
        int actualPadding = (int) (defaultPadding / 2f);
        drawerToggle.setPadding(actualPadding,actualPadding,actualPadding,actualPadding);
        // The toolbar does not open the drawer itself; it only posts the event for whoever handles
        // it.
        drawerToggle.setOnClickListener((View v) -> new SpaceDrawerOpenEvent().post());
        drawerToggle.setLayoutParams(createSpaceDrawerToggleParams());

        return drawerToggle;
    }

    private CollapsingToolbarLayout.LayoutParams createSpaceDrawerToggleParams() {
        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(
            toolbarHeight,
            toolbarHeight
        );
        params.gravity = Gravity.START | Gravity.TOP;
        params.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        return params;
    }

    /* Get the selectableItemBackground from the theme */
    private int getSelectableItemBackgroundResource(Context context) {

        int attr = R.attr.selectableItemBackground;
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attr});
        // Falls back to 0 when the theme lacks the attribute, and setBackgroundResource(0) then
        // leaves the toggle with no background.
        int attributeResource = typedArray.getResourceId(0, 0);
        // TypedArray instances are pooled, so it is recycled as soon as the id has been read.
        typedArray.recycle();

        return attributeResource;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Only an AppBarLayout parent reports offsets; under any other parent the logo and hero
        // keep whatever alpha they already have.
        if (getParent() instanceof AppBarLayout) {
            ((AppBarLayout)getParent()).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset is 0 when fully expanded and grows more negative while
                    // collapsing, so collapsedDistance is the distance collapsed in pixels.
                    float collapsedDistance = -verticalOffset;
                    // Example with maxOffset 400 and verticalOffset -300: collapsedDistance is
                    // 300, showLogoOffset is 100, and the logo alpha is 100 / 200 = 0.5. Any
                    // distance below 200 gives a negative value, which is clamped to 0.
                    float showLogoOffset = collapsedDistance - (maxOffset / 2f);

                    // The small logo fades in over the second half of the collapse
                    smallLogoView.setAlpha(Math.max(showLogoOffset / (maxOffset / 2f), 0));

                    if (isGuidebookSpace) {
                        // The hero moves down by half the collapsed distance, so it seems to
                        // scroll at half speed. It fades twice as fast: at verticalOffset -300 of
                        // 400 the alpha is 1 - 600 / 400 = -0.5, clamped to 0.
                        hero.setTranslationY(collapsedDistance / 2f);
                        hero.setAlpha(Math.max(1f +((2f * verticalOffset) / maxOffset), 0f));
                    }
                    else {
                        // Here the hero fades linearly over the whole collapse (at -300 of 400 the
                        // alpha is 0.25). Its translation is reset in case a Guidebook space had
                        // moved it.
                        hero.setAlpha(Math.max(1f +(verticalOffset / (float)maxOffset), 0f));
                        hero.setTranslationY(0);
                    }
                }
            });
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children exist, so the header shows the current space before anything
        // else calls setSpace.
        setSpace(SpacesManager.get().getCurrentSpace());
    }

    @Override
    public void setSpace(Space space){
        super.setSpace(space);
        // Overrides the constructor's isNormal-based logo visibility: the small logo shows only
        // for the Guidebook space.
        isGuidebookSpace = isGuidebookSpace(space);
        if (isGuidebookSpace) {
            smallLogoView.setVisibility(View.VISIBLE);
        } else {
            smallLogoView.setVisibility(View.GONE);
        }

    }
}
