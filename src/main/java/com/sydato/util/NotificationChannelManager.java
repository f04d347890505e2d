/*
 * Registers the messages notification channel at high importance on Android 8 and later, where
 * notifications must name a channel, and supplies its id to code that builds notifications.
 */
package com.sydato.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.sydato.android.R;

/**
 * The app's notification channels, made once at start (Android 8 and later need them to post).
 */
public class NotificationChannelManager {
    /**
     * Notifications for messages must be posted with this same id, read through
     * getMessagesChannelId.
     */
    private static final String MESSAGES_CHANNEL_ID = "messages";

    public static void init(Context context) {
        // Earlier versions have no channel API, so nothing is registered on them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists keeps that channel; at most its name is
            // updated. A repeat call to init therefore does not reset the user's settings.
            manager.createNotificationChannel(new NotificationChannel(MESSAGES_CHANNEL_ID,
                    context.getString(R.string.NOTIFICATION_CHANNEL_MESSAGES), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public static String getMessagesChannelId() {
        return MESSAGES_CHANNEL_ID;
    }
}
