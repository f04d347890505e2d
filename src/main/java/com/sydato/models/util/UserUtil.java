package com.sydato.models.util;

import android.content.Context;
import android.text.TextUtils;

import com.sydato.android.R;

/**
 * Display forms of a person's name.
 */
public class UserUtil {

    /**
     * "First Last", or whichever part is non-empty.
     */
    public static String getName(String firstName, String lastName) {
        if (TextUtils.isEmpty(firstName)) {
            return lastName == null ? "" : lastName;
        }
        if (TextUtils.isEmpty(lastName)) {
            return firstName;
        }
        return firstName + " " + lastName;
    }

    /**
     * As getName, with the generic attendee name when both parts are empty.
     */
    public static String getName(Context context, String firstName, String lastName) {
        String name = getName(firstName, lastName);
        return name.isEmpty() ? context.getString(R.string.ATTENDEE) : name;
    }

    /**
     * The first name, or the last name when there is no first name.
     */
    public static String getFirstNameForDisplay(String firstName, String lastName) {
        return TextUtils.isEmpty(firstName) ? (lastName == null ? "" : lastName) : firstName;
    }
}
