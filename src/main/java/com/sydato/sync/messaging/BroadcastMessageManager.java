/*
 * The static send broadcasts an intent whose action is the prefix plus the type, and delivers it
 * only inside this app. Each registered listener is wrapped in a receiver for that action. The
 * receiver is stored under the listener, so unregistering needs the same listener instance.
 */
package com.sydato.sync.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Sync messages as broadcasts inside the app: {@link #send} broadcasts a message of a type (for
 * example "MY_SCHEDULE_ITEM" when My Schedule was synced), and each registered listener of that
 * type is told.
 */
public class BroadcastMessageManager implements MessageManager {

    private static final String ACTION_PREFIX = "com.sydato.sync.messaging.";

    private final Context context;
    /**
     * One entry per listener. Registering the same listener again overwrites the stored receiver,
     * and unregistering then removes only the latest one.
     */
    private final Map<MessageListener, BroadcastReceiver> receivers = new HashMap<>();

    public BroadcastMessageManager(Context context) {
        // The application context is kept, so registered receivers are not tied to an activity.
        this.context = context.getApplicationContext();
    }

    public static void send(Context context, String type) {
        // setPackage limits delivery to receivers in this app's own package.
        context.sendBroadcast(new Intent(ACTION_PREFIX + type).setPackage(context.getPackageName()));
    }

    @Override
    public void registerListener(String type, MessageListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent carries nothing the listener sees. It is only told that a message of
                // its type arrived.
                listener.onMessage();
            }
        };
        receivers.put(listener, receiver);
        IntentFilter filter = new IntentFilter(ACTION_PREFIX + type);
        // RECEIVER_NOT_EXPORTED exists from the TIRAMISU API level and keeps other apps from
        // reaching the receiver. Older levels use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void unregisterListener(String type, MessageListener listener) {
        // remove returns null for a listener that is not registered, so a second unregister does
        // nothing.
        BroadcastReceiver receiver = receivers.remove(listener);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
