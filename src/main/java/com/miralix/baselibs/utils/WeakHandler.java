package com.miralix.baselibs.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * WeakHandler should help us to avoid a memory leak
 */
public class WeakHandler extends Handler {
    /**
     * Holds the receiver weakly, so a pending message does not keep the IHandler, and whatever it
     * references, reachable.
     */
    private WeakReference<IHandler> handlerRef;

    public WeakHandler(IHandler handler) {
        handlerRef = new WeakReference<>(handler);
    }

    public WeakHandler(IHandler handler, Looper looper) {
        super(looper);
        handlerRef = new WeakReference<>(handler);

    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the receiver has been collected are dropped without any
        // effect.
        if (handlerRef != null && handlerRef.get() != null) {
            try {
                // Calls get() again, so the referent may be cleared between the check and this
                // call.
                handlerRef.get().handleMessage(msg);
            } catch (NullPointerException e) {
                // A NullPointerException from the receiver is swallowed and the message is lost.
                return;
            }
        }
    }

    public interface IHandler {
        void handleMessage(Message msg);
    }
}
