/*
 * A static wrapper around the default greenrobot EventBus; posting, registering and unregistering
 * all go through that one shared instance.
 */
package com.sydato.android.messaging;

import org.greenrobot.eventbus.EventBus;

public class Bus {

    private static final EventBus BUS = EventBus.getDefault();

    public static void post(Object object) {
        BUS.post(object);
    }

    public static void register(Object subscriber) {
        BUS.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        BUS.unregister(subscriber);
    }

}
