/*
 * Stand-in for the Baidu ads SDK's native error code (not served): the one failure it reports.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
