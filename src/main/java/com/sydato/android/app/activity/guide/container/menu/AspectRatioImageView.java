/*
 * Sizes an image view so that one side follows the other by a ratio of height to width. The normal
 * measurement runs first. While the ratio is enabled, the side that is not dominant is then
 * recomputed from the measured dominant side. The ratio, the enabled flag and the dominant side
 * come from XML attributes, and each setter requests a new layout so the change is measured again.
 */
package com.sydato.android.app.activity.guide.container.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sydato.android.R;

/**
 * An image view whose other side follows its dominant side by a ratio (height / width), while
 * the ratio is enabled.
 */
public class AspectRatioImageView extends AppCompatImageView {

    public static final int MEASUREMENT_WIDTH = 0;
    public static final int MEASUREMENT_HEIGHT = 1;

    private float aspectRatio;
    private boolean aspectRatioEnabled;
    private int dominantMeasurement;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        // Without attributes the ratio is 1, the ratio is off and width is dominant, so the view
        // measures like a plain image view.
        aspectRatio = ta.getFloat(R.styleable.AspectRatioImageView_aspectRatio, 1f);
        aspectRatioEnabled = ta.getBoolean(R.styleable.AspectRatioImageView_aspectRatioEnabled, false);
        dominantMeasurement = ta.getInt(R.styleable.AspectRatioImageView_dominantMeasurement, MEASUREMENT_WIDTH);
        ta.recycle();
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!aspectRatioEnabled) {
            return;
        }
        if (dominantMeasurement == MEASUREMENT_WIDTH) {
            int width = getMeasuredWidth();
            // The height is width times ratio, truncated to an int, and it replaces whatever the
            // height spec allowed; width 200 and ratio 0.75 give height 150.
            setMeasuredDimension(width, (int) (width * aspectRatio));
        } else {
            int height = getMeasuredHeight();
            // Any dominant value other than MEASUREMENT_WIDTH takes this branch, where the width
            // is height divided by ratio; height 150 and ratio 0.75 give width 200.
            setMeasuredDimension((int) (height / aspectRatio), height);
        }
    }
}
