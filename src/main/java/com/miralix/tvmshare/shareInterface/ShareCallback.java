/*
 * Reports how a share ended: success with the platform, an int and a result map; error with a
 * throwable; or cancellation.
 */
package com.miralix.tvmshare.shareInterface;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ShareCallback {

    void shareSuccess(Platform platform, int i, HashMap<String, Object> hashMap);

    void shareError(Platform platform, int i, Throwable throwable);

    void shareCancel(Platform platform, int i);


}
