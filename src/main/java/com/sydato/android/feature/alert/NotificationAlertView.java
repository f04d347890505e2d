package com.sydato.android.feature.alert;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydato.util.DimensionUtil;

/**
 * A tip bubble that points at an anchor (the avatar). It shows only when it has a message and an
 * anchor; refresh() places it under the anchor with the given horizontal margin.
 */
public class NotificationAlertView extends AppCompatTextView {

    private AnchorViewInfo anchorViewInfo;
    private int horizontalMarginDp = 0;

    public NotificationAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    public void setAnchorViewInfo(AnchorViewInfo anchorViewInfo) {
        this.anchorViewInfo = anchorViewInfo;
    }

    public void setHorizontalMarginDp(int horizontalMarginDp) {
        this.horizontalMarginDp = horizontalMarginDp;
    }

    public void refresh(boolean animate) {
        boolean show = anchorViewInfo != null && getText().length() > 0;
        if (show && getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            int margin = DimensionUtil.dpToPx(getContext(), horizontalMarginDp);
            params.leftMargin = margin;
            params.rightMargin = margin;
            params.topMargin = anchorViewInfo.offsetY;
            setLayoutParams(params);
        }
        setVisibility(show ? VISIBLE : GONE);
        if (show && animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(300).start();
        }
    }
}
