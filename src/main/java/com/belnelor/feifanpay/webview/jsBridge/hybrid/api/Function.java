/*
 * call turns the page's Parameters into a Result. isAsync decides whether that Result is sent back
 * for the function, so a sync function that must answer has to send its own reply.
 */
package com.belnelor.feifanpay.webview.jsBridge.hybrid.api;

import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity.Parameters;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity.Result;

/**
 * A function the page calls through the bridge. An async one runs in a FunctionAsyncTask and its
 * result goes back to the page; a sync one answers by itself.
 */
public interface Function {

    Result call(Parameters params);

    boolean isAsync();
}
