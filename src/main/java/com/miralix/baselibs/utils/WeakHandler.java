/*
 * Handler that forwards each message to an IHandler reachable only through a weak reference, so
 * queued messages do not keep the receiver alive; once the receiver is collected, messages are
 * dropped without effect.
 */
package com.miralix.baselibs.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * WeakHandler should help us to avoid a memory leak
 */
public class WeakHandler extends Handler {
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
        // Checked on every message because get returns null after collection.
        IHandler handler = handlerRef != null ? handlerRef.get() : null;
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }

    public interface IHandler {
        void handleMessage(Message msg);
    }
}
