/*
 * A single no-argument notice that a share succeeded, carrying no platform or result data.
 */
package com.miralix.tvmshare.shareInterface;

public interface ShareSuccessRequest {
    void shareSuccess();
}
