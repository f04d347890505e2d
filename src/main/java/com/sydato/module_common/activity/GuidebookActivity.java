package com.sydato.module_common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sydato.ui.theme.AppTheme;
import com.sydato.ui.theme.AppThemeableActivity;

/**
 * Base of the app's activities. A subclass that returns true from isTranslucentStatus draws under
 * a transparent status bar and gets the top inset through its views' window insets. One that
 * returns true from usesChameleon has its views' colours read from currentTheme while it is set.
 */
public class GuidebookActivity extends AppCompatActivity implements AppThemeableActivity {

    @Nullable
    public AppTheme currentTheme;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTranslucentStatus()) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public boolean isTranslucentStatus() {
        return false;
    }

    @Override
    public boolean usesChameleon() {
        return false;
    }

    @Nullable
    @Override
    public AppTheme getCurrentTheme() {
        return currentTheme;
    }

    public void setBackgroundColor(@ColorInt int color) {
        getWindow().getDecorView().setBackgroundColor(color);
    }
}
