/*
 * An eager singleton forwards posting, registering and unregistering to the default EventBus.
 * register and unregister both check the bus's registration state first, so calling either twice
 * is harmless.
 */
package com.miralix.baselibs.manager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * The app's event bus (greenrobot's default EventBus).
 */
public class EventBusManager {

    private static final EventBusManager instance = new EventBusManager();

    public static EventBusManager getInstance() {
        return instance;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Registers the subscriber once, and only when its class has @Subscribe methods (EventBus
     * throws for one without).
     */
    public void register(Object subscriber) {
        // The reflective scan runs before the registration check on every call, so registering the
        // same object again costs a full class walk.
        if (hasSubscribeMethods(subscriber.getClass()) && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        // Unregistering an object that was never registered does nothing here.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    private static boolean hasSubscribeMethods(Class<?> clazz) {
        // Walks from the subscriber's class up through its superclasses and stops at the first
        // android.* class or past Object. Framework classes such as Activity are therefore never
        // scanned.
        for (Class<?> c = clazz; c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            // getDeclaredMethods includes private methods but not inherited ones, which is why
            // each superclass is visited in turn.
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
