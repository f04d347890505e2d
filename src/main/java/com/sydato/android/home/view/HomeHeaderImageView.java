/*
 * Circular header image for the current space. setSpace picks a bundled logo for the Guidebook
 * space, or else loads the space's icon. That icon comes from a local file when SpacesManager
 * already has the space, and through Picasso with a circle transform when it does not. Other
 * spaces get a circular shadow: platform elevation with an oval outline where SdkUtil reports
 * support, or otherwise an oval drawn with a shadow-layer paint in onDraw. The view is measured
 * square, and the shared oval bounds are refreshed on measure and on size change.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.ViewCompat;

import com.sydato.android.R;
import com.sydato.models.Image;
import com.sydato.persistence.Space;
import com.sydato.persistence.spaces.SpacesManager;
import com.sydato.ui.util.AppThemeUtil;
import com.sydato.ui.util.CircleTransformation;
import com.sydato.ui.util.SdkUtil;
import com.sydato.util.DimensionUtil;
import com.squareup.picasso.Picasso;

/**
 * A circular {@link ImageView} that either loads a space's {@link Space#getIconImage()}
 * or shows Guidebook's logo for the Guidebook space
 */
public class HomeHeaderImageView extends AppCompatImageView {
    /**
     * Bounds of the hand-drawn shadow, kept square by onSizeChanged and used only when elevation
     * is unsupported.
     */
    private RectF oval = new RectF();
    private boolean isGuidebookSpace = false;
    private final Paint shadowPaint = new Paint();

    public HomeHeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float shadowRadius = DimensionUtil.dpToPx(context, 1);
        float shadowDx = DimensionUtil.dpToPx(context, -1);
        int shadowColor = ContextCompat.getColor(context, R.color.shadow);
        shadowPaint.setAntiAlias(true);
        // Shadow of 1dp blur, offset 1dp left and 1dp down. It is used only by onDraw's fallback.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowRadius, shadowColor);
        setFitsSystemWindows(false);
    }

    private void setElevated(boolean isElevated) {
        if (supportsElevation() && isElevated) {
            // The oval outline makes the platform cast a round shadow that matches the circular
            // image instead of the square view bounds.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (supportsElevation()) {
                        outline.setOval(0, 0, HomeHeaderImageView.this.getWidth(), HomeHeaderImageView.this.getHeight());
                    }
                }
            });
            ViewCompat.setElevation(this, getResources().getDimension(R.dimen.homeHeaderImageElevation));
        }
        else {
            if (supportsElevation()) {
                setOutlineProvider(null);
            }
            // Elevation is reset even without outline support, so switching to the Guidebook space
            // removes any shadow set earlier.
            ViewCompat.setElevation(this, 0);
        }
    }

    private boolean shouldElevate() {
        return !isGuidebookSpace;
    }

    private boolean supportsElevation() {
        return SdkUtil.supportsElevation();
    }

    private void updateImage(Space space) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Asks for the icon variant best suited to a 112dp width, for example 336px at density 3,
        // with the height left open as WRAP_CONTENT.
        int iconSize = (int) (112 * dm.density);
        Image image = space.getIconImage().getBestForSize(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (image == null) {
            setImageDrawable(null);
        } else if (SpacesManager.get().spaceExists(space.getUid())) {
            Uri imageUri = Uri.parse(image.getUrl());
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), BitmapFactory.decodeFile(imageUri.getPath()));
            roundedBitmapDrawable.setCircular(true);
            setImageDrawable(roundedBitmapDrawable);
        } else {
            Picasso.with(getContext())
                    .load(image.getUrl())
                    .transform(new CircleTransformation())
                    .into(this);
        }
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without elevation support, draw the shadow by hand
        if (!supportsElevation() && shouldElevate()) {
            // The shadow oval is drawn before super.onDraw so the image paints on top of it.
            canvas.drawOval(oval, shadowPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice makes the height follow the width, so the view is always
        // square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        oval.set(0,0, getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses w for both sides to match the square measurement.
        oval.set(0,0, w, w);
    }

    public void setSpace(Space space) {
        isGuidebookSpace = AppThemeUtil.isGuidebookSpace(getContext(), space);
        // Invalidated because onDraw's shadow choice depends on the flag just changed.
        invalidate();
        setElevated(!isGuidebookSpace);
        if (isGuidebookSpace) {
            // API 24 and up get ic_guidebook_logo; older versions get img_logo_discovery.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setImageResource(R.drawable.ic_guidebook_logo);
            } else {
                setImageResource(R.drawable.img_logo_discovery);
            }
            setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        else if (space.getIconImage() != null) {
            updateImage(space);
        }
        else {
            setImageDrawable(null);
        }
        // Any XML background is cleared, leaving only the image and its shadow.
        setBackground(null);
    }

}
