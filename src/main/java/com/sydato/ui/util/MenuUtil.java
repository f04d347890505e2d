/*
 * Adds an action to a menu, with its title from a string resource and its icon from a drawable
 * resource, and keeps it on the app bar rather than in the overflow.
 */
package com.sydato.ui.util;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

public class MenuUtil {

    /**
     * Adds an icon action that always shows on the bar.
     */
    public static MenuItem buildMenuItem(Menu menu, Context context, @IdRes int id, int order, @StringRes int title, @DrawableRes int icon) {
        // Menu.NONE puts the item in no group. order sets its place among the other items.
        MenuItem item = menu.add(Menu.NONE, id, order, context.getString(title));
        item.setIcon(icon);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return item;
    }
}
