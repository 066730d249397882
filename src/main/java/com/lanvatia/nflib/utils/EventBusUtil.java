/*
 * Static wrappers over EventBus.getDefault(), so all callers share the one default bus.
 */
package com.lanvatia.nflib.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void register(Object subscriber) {
        // EventBus throws if the same subscriber registers twice; the check makes repeated calls
        // harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * The bus keeps the last sticky event per class and delivers it to subscribers that register
     * later, until removeSticky clears it.
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void removeSticky(Class<?> eventType) {
        EventBus.getDefault().removeStickyEvent(eventType);
    }
}
