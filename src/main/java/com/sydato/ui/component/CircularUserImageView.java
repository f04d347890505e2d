/*
 * Shows a person as a circle. setUser leads to setUrl, which calls setName to clear the picture,
 * store the upper-cased initial and redraw. Picasso then loads any URL into this view. onDraw
 * clips to a centred circle and draws a grey disc with the initial while there is no drawable.
 * Once Picasso has set the image, the normal image drawing runs inside that clip.
 */
package com.sydato.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;
import com.sydato.models.User;
import com.sydato.models.util.UserUtil;

/**
 * A person's avatar in a circle: their picture when they have one, otherwise the initial of
 * their name on a solid disc.
 */
public class CircularUserImageView extends AppCompatImageView {

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    /**
     * Null when the name is empty, in which case only the disc is drawn.
     */
    private String initial;

    public CircularUserImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        discPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setUser(User user) {
        setUrl(user.getAvatar(), UserUtil.getName(user.getFirstName(), user.getLastName()));
    }

    /**
     * The picture at url, with the name's initial while there is none.
     */
    public void setUrl(String url, String name) {
        setName(name);
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(url).into(this);
        }
    }

    public void setName(String name) {
        // Clearing the old picture first means the previous person's image never shows while the
        // new one loads.
        setImageDrawable(null);
        // Only the first character is kept: "anna" gives "A".
        initial = TextUtils.isEmpty(name) ? null : name.substring(0, 1).toUpperCase();
        setContentDescription(name);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius comes from the shorter side: a 100×60 view gets radius 30, centred at (50,
        // 30).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Saving before the clip and restoring after it keeps the circle from clipping later
        // drawing.
        canvas.save();
        canvas.clipPath(clip);
        if (getDrawable() == null) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, discPaint);
            if (initial != null) {
                textPaint.setTextSize(radius);
                // ascent is negative, so subtracting half of ascent plus descent centres the
                // glyph. For example, ascent −28 and descent 7 put the baseline at 30 + 10.5 =
                // 40.5.
                canvas.drawText(initial, getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
            }
        } else {
            super.onDraw(canvas);
        }
        canvas.restore();
    }
}
