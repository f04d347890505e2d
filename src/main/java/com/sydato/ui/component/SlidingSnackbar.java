/*
 * A text bar that starts hidden. showText sets the text, shows the bar below its resting place and
 * animates it up. It then posts one hide runnable that slides the bar down and sets it to GONE
 * once the slide ends.
 */
package com.sydato.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A message bar that slides up from the bottom of its parent, stays a few seconds and slides back.
 */
public class SlidingSnackbar extends AppCompatTextView {

    public static final long SHOW_MILLIS = 3000;
    /**
     * GONE is set only in the end action, so the bar stays visible until it has slid fully out.
     */
    private final Runnable hide = () -> animate().translationY(getHeight()).withEndAction(() -> setVisibility(GONE)).start();

    public SlidingSnackbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setVisibility(GONE);
    }

    public void showText(@StringRes int text) {
        showText(getResources().getString(text));
    }

    public void showText(String text) {
        setText(text);
        // Removing a pending hide first gives a new message its full 3000 ms instead of the old
        // message's remaining time.
        removeCallbacks(hide);
        setVisibility(VISIBLE);
        // The bar starts one height below its resting place and slides up to 0.
        setTranslationY(getHeight());
        animate().translationY(0).start();
        postDelayed(hide, SHOW_MILLIS);
    }
}
