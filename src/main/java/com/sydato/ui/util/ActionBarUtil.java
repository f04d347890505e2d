package com.sydato.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.squareup.picasso.Picasso;

import java.io.File;
import com.sydato.ui.R;

/**
 * Toolbar helpers.
 */
public class ActionBarUtil {

    /**
     * Shows the logo at the start of the activity's action bar.
     */
    public static void setLogo(AppCompatActivity activity, Drawable logo) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setLogo(logo);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    public static void removeLogo(AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setLogo(null);
            actionBar.setDisplayUseLogoEnabled(false);
        }
    }

    /**
     * Sets the toolbar's navigation icon, tinted with the (theme-aware) colour.
     */
    public static void setBackButtonIcon(Toolbar toolbar, @DrawableRes int iconRes, @ColorRes int colorRes) {
        Context context = toolbar.getContext();
        Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(context, iconRes).mutate());
        DrawableCompat.setTint(icon, AppThemeUtil.getColor(context, colorRes));
        toolbar.setNavigationIcon(icon);
    }

    /** The action bar's home button, shown with the icon. */
    public static void setBackButtonIcon(AppCompatActivity activity, Drawable icon) {
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setHomeAsUpIndicator(icon);
        }
    }

    /** A user's picture from a file, round; the initial of the first name until it loads. */
    public static void setAvatarFromFile(Context context, ImageView view, File file, String firstName) {
        Picasso.with(context).load(file).placeholder(initialDrawable(context, firstName))
                .transform(new CircleTransformation()).into(view);
    }

    /** A user's picture from its URL, round; the initial of the first name when there is none. */
    public static void setAvatar(Context context, ImageView view, String url, String firstName) {
        if (url == null || url.isEmpty()) {
            view.setImageDrawable(initialDrawable(context, firstName));
        } else {
            Picasso.with(context).load(url).placeholder(initialDrawable(context, firstName))
                    .transform(new CircleTransformation()).into(view);
        }
    }

    /** As setAvatar, resized to the view's size first when fit is set. */
    public static void setAvatarThumbnail(Context context, ImageView view, String url, String firstName, boolean fit) {
        if (url == null || url.isEmpty() || !fit) {
            setAvatar(context, view, url, firstName);
        } else {
            Picasso.with(context).load(url).fit().centerCrop().placeholder(initialDrawable(context, firstName))
                    .transform(new CircleTransformation()).into(view);
        }
    }

    /** The first letter of the name, white on a filled circle. */
    private static Drawable initialDrawable(Context context, String firstName) {
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(AppThemeUtil.getColor(context, com.sydato.android.R.color.button_primary_bgd));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        String initial = firstName == null || firstName.isEmpty() ? "" : firstName.substring(0, 1).toUpperCase();
        canvas.drawText(initial, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** The toolbar's navigation icon in the navigation bar's icon colour. */
    public static void setBackButtonIcon(Toolbar toolbar, @DrawableRes int iconRes) {
        setBackButtonIcon(toolbar, iconRes, R.color.navbar_icon_primary);
    }

    /** Shows the activity's action bar home button with the icon, in the navigation bar's icon colour. */
    public static void setBackButtonIcon(AppCompatActivity activity, @DrawableRes int iconRes) {
        Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(activity, iconRes).mutate());
        DrawableCompat.setTint(icon, AppThemeUtil.getColor(activity, R.color.navbar_icon_primary));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(icon);
    }
}
