/*
 * Shows a fixed avatar drawable. A click passes the profile URI and the clicked view's context to
 * UriLauncher.launch.
 */
package com.sydato.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.sydato.android.R;

/**
 * The signed-in user's avatar; a tap opens the profile.
 */
public class CurrentUserView extends AppCompatImageView {

    public CurrentUserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.ic_avatar);
        // The view's own context is used, so the launch starts from the screen holding the avatar.
        setOnClickListener(view -> com.sydato.util.router.UriLauncher.launch("gb://profile", view.getContext()));
    }
}
