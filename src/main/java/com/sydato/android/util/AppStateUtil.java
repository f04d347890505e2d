package com.sydato.android.util;

import android.content.Context;

import com.sydato.persistence.BaseSessionState;
import com.sydato.persistence.util.GlobalsUtil;
import com.sydato.util.eventbus.CurrentUserUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Changes of the app's sign-in state.
 */
public class AppStateUtil {

    /** Forgets the signed-in user and their session token. */
    public static void onUserSignedOut(Context context) {
        GlobalsUtil.CURRENT_USER = null;
        BaseSessionState.getInstance().setData(null);
        EventBus.getDefault().post(new CurrentUserUpdatedEvent());
    }
}
