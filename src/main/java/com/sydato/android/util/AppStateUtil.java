package com.sydato.android.util;

import android.content.Context;

import com.sydato.persistence.util.GlobalsUtil;

public class AppStateUtil {

    /** Forgets the signed-in user. */
    public static void onUserSignedOut(Context context) {
        GlobalsUtil.CURRENT_USER = null;
    }
}
