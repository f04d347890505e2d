/*
 * A QR scanner view with close and flash buttons overlaid at its top corners, acting as its own
 * scan listener. A scanned identity pauses scanning and shows a dialog; scanning resumes 500 ms
 * after the dialog calls back. A scanned intent stops scanning, tags guide downloads as started by
 * a scan, posts ScanEndedEvent and starts the activity. The top system inset is stored in
 * insetTop, which pushes the buttons down and adds to the height in portrait. Visibility changes
 * fade over 300 ms.
 */
package com.sydato.android.home.view;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.sydato.android.R;
import com.sydato.android.home.event.ScanEndedEvent;
import com.sydato.android.home.guide_download.DownloadExtras;
import com.sydato.android.home.guide_download.FetchGuideDetailsActivity;
import com.sydato.android.qrscanner.QRScannerView;
import com.sydato.models.scanning.IdentityScanResult;
import com.sydato.ui.ui.animation.EmptyAnimatorListener;
import com.sydato.ui.util.DrawableUtil;

import kotlin.Unit;

public class HomeScannerView extends QRScannerView implements QRScannerView.Listener {

    /**
     * Top system-window inset in pixels, zero until insets arrive; createImageViewParams reads it
     * for the button top margin, and onMeasure reads it for the portrait height.
     */
    private int insetTop = 0;

    private ImageView close;
    private ImageView flash;

    public HomeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        close = createImageView(context, R.drawable.ic_cancel_24, Gravity.START);
        close.setContentDescription(getResources().getString(R.string.CLOSE));
        close.setOnClickListener(view -> onCloseClicked());

        flash = createImageView(context, R.drawable.ic_flash_24, Gravity.END);
        flash.setContentDescription(getResources().getString(R.string.ENABLE_FLASH));
        flash.setOnClickListener(view -> toggleFlash());

        addView(close);
        addView(flash);

        // Registering itself means scan results arrive at onIdentityScanned and onIntentScanned
        // below.
        setListener(this);

        // Insets reach applyWindowInsets through HomeScannerInsetsListener.
        ViewCompat.setOnApplyWindowInsetsListener(this, new HomeScannerInsetsListener(this));
    }

    /**
     * Builds a round ripple button with a white-tinted icon, centered without scaling, and equal
     * padding on all sides.
     */
    private AppCompatImageView createImageView(Context context, @DrawableRes int res, int gravity) {
        AppCompatImageView imageView = new AppCompatImageView(context);
        imageView.setBackgroundResource(R.drawable.ripple_round);
        imageView.setImageDrawable(DrawableUtil.tintColorInt(context, res, Color.WHITE));
        imageView.setLayoutParams(createImageViewParams(gravity));
        imageView.setScaleType(ImageView.ScaleType.CENTER);

        int buttonPadding = getResources().getDimensionPixelSize(R.dimen.app_home_action_strip_button_padding);
        imageView.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);

        return imageView;
    }

    /**
     * Square params pinned to the top with the given horizontal gravity; the top margin adds
     * insetTop to the dimension margin, e.g. a 24 px inset and an 8 px margin give a 32 px top
     * margin.
     */
    private FrameLayout.LayoutParams createImageViewParams(int gravity) {
        int size = getResources().getDimensionPixelSize(R.dimen.home_scanner_view_button_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.home_scanner_view_button_padding);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = gravity | Gravity.TOP;
        params.leftMargin = params.rightMargin = margin;
        params.topMargin = insetTop + margin;
        params.bottomMargin = margin;
        return params;
    }

    /**
     * Both buttons get new params because createImageViewParams reads insetTop at call time, and
     * the ones built in the constructor used 0; the parent is told via setInsetTop, and the insets
     * are returned unconsumed.
     */
    public WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        this.insetTop = insets.getSystemWindowInsetTop();
        close.setLayoutParams(createImageViewParams(Gravity.START));
        flash.setLayoutParams(createImageViewParams(Gravity.END));
        setInsetTop(insetTop);
        return insets;
    }

    protected void onCloseClicked() {
        // tell home that scanning has ended
        new ScanEndedEvent().post();
    }

    /**
     * Scanning comes back only after the dialog's callback runs, and even then only 500 ms later
     * through postDelayed.
     */
    @Override
    public void onIdentityScanned(IdentityScanResult result) {
        // stop scanning
        setScanning(false);

        // show the IdentityScanOutsideGuideDialog
        new IdentityScanOutsideGuideDialogBuilder(getContext(),
                () -> postDelayed(() -> setScanning(true), 500)
        ).show();
    }

    protected void onIntentFound(Intent intent) {
        // if we're going to an activity that will potentially download a guide, provide a flag to indicate that the download was initiated by a scan
        String key = FetchGuideDetailsActivity.Companion.getDownloadExtrasKey();

        // Only intents that already carry download extras are changed; the rebuilt extras replace
        // the old ones under the same key.
        if (intent.hasExtra(key)) {
            DownloadExtras extras = intent.getParcelableExtra(key);
            intent.putExtra(key, extras.buildUpon()
                                       .downloadMethod("scan")
                                       .build());
        }

        // post the scan ended event first
        new ScanEndedEvent().post();

        // then start the intent
        getContext().startActivity(intent);
    }

    @Override
    public void onIntentScanned(Intent intent) {
        // stop scanning
        setScanning(false);

        // potentially intercept the intent before starting it
        onIntentFound(intent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width greater than height counts as landscape. Otherwise the height is forced to exactly
        // the width plus insetTop, e.g. width 1080 and inset 63 give 1143, so the area below the
        // inset stays square.
        if (View.MeasureSpec.getSize(widthMeasureSpec) > View.MeasureSpec.getSize(heightMeasureSpec)) {
            // in landscape we keep the default size
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // in portrait we want a taller size
            super.onMeasure(
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec) + insetTop, View.MeasureSpec.EXACTLY)
            );
        }
    }

    @Override
    public void setVisibility(final int visibility) {
        // A show first ends a running fade-out, whose end hides the view, so the show below is
        // not lost to it.
        if (visibility == VISIBLE) {
            animate().cancel();
        }
        // Asking for the current visibility again does nothing beyond the cancel above.
        if (visibility != getVisibility()) {
            if (visibility == VISIBLE) {
                // Alpha is set to 0 before the view becomes visible, so it fades in rather than
                // appearing at full opacity first.
                setAlpha(0f);
                super.setVisibility(visibility);
                animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new EmptyAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setAlpha(1f);
                        }
                    })
                    .start();
            } else {
                // When hiding, the view stays visible while alpha runs from 1 to 0; the real
                // visibility change waits for the end of the animation.
                setAlpha(1f);
                animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new EmptyAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setAlpha(0f);
                            // Calling super here keeps this override from starting another fade.
                            HomeScannerView.super.setVisibility(visibility);
                        }
                    })
                    .start();
            }
        }
    }

    @Override
    public void startCamera() {
        super.startCamera();
        // Scanning is turned on as soon as the camera starts; the flash button is shown or removed
        // only once deviceHasFlash reports back.
        setScanning(true);

        deviceHasFlash(hasFlash -> {
            flash.setVisibility(hasFlash ? VISIBLE : GONE);
            // The callback is a Kotlin function returning Unit, so the Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    @Override
    public void toggleFlash() {
        super.toggleFlash();

        // The description is read after the parent toggles, so it names the next action:
        // DISABLE_FLASH while the flash is on.
        flash.setContentDescription(getResources().getString(getFlash() ? R.string.DISABLE_FLASH : R.string.ENABLE_FLASH));
    }

}
