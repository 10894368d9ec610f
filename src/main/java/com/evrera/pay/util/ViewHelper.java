/*
 * Holds nothing, and its private constructor blocks creating it.
 */
package com.evrera.pay.util;

/**
 * Loaded by ViewUtil's static block; it has no members of its own.
 */
public final class ViewHelper {

    private ViewHelper() {
    }
}
