package com.sydato.android.messaging;

import org.greenrobot.eventbus.c_2;

public class Bus {

    /**
     * One shared instance taken when the class loads, which every method delegates to.
     */
    private static final c_2 BUS = c_2.d();

    public static void post(Object object) {
        BUS.n(object);
    }

    public static void register(Object subscriber) {
        BUS.s(subscriber);
    }

    public static void unregister(Object subscriber) {
        BUS.w(subscriber);
    }

}
