/*
 * Closes a stream without throwing an IOException: that failure is only logged, and other
 * exceptions still propagate.
 */
package com.evrera.pay.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                UmfLog.e("IoUtils", e.getMessage(), e);
            }
        }
    }
}
