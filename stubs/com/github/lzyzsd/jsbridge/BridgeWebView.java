/*
 * Stand-in for lzyzsd JsBridge's BridgeWebView in its X5 variant (no registry serves it): a JS<->Java
 * message bridge on com.tencent.smtt.sdk.WebView, with the members the project calls. It enables
 * JavaScript and installs a BridgeWebViewClient; the page side is the asset
 * WebViewJavascriptBridge.js, which BridgeWebViewClient.onPageFinished injects.
 *
 * Messages are JSON objects with "handlerName", "data", "callbackId", or, for a reply,
 * "responseId" (the callbackId answered) and "responseData".
 *
 * Page -> Java: the page queues its messages and navigates to yy://__QUEUE_MESSAGE__/ ; the client
 * answers any yy:// URL but the one below by loading
 *     javascript:WebViewJavascriptBridge._fetchQueue();
 * and the page then navigates to
 *     yy://return/_fetchQueue/<URL-encoded JSON array of messages>
 * (encodeURIComponent or java.net.URLEncoder). Each message either answers a callHandler of Java
 * (responseId) or goes to the handler registered under its handlerName, else to the default
 * handler. If it has a callbackId, the handler's CallBackFunction sends {responseId, responseData}.
 *
 * Java -> page (callHandler, replies): each message is loaded as
 *     javascript:WebViewJavascriptBridge._handleMessageFromNative('<json>');
 * where <json> is the message's JSON with \ written as \\, ' as \' and % as \u0025 (a javascript:
 * URL is percent-decoded before it runs). Messages sent before the script is injected (from
 * onPageStarted to onPageFinished, and before the first page) wait and are loaded after it.
 * Everything runs on the main thread; calls from other threads are posted to it.
 *
 * Without a page (Robolectric), a caller plays the page: getWebViewClient() is the client to feed
 * onPageFinished and the yy:// URLs (shouldOverrideUrlLoading), and getView() is the system
 * android.webkit.WebView whose shadow records the javascript: URLs loaded back.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String SCHEME = "yy://";
    static final String RETURN_FETCH_QUEUE = SCHEME + "return/_fetchQueue/";
    static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
    static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";
    static final String ASSET_SCRIPT = "WebViewJavascriptBridge.js";
    private static final String TAG = "BridgeWebView";

    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private List<JSONObject> startupMessages = new ArrayList<JSONObject>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** The handler for page messages with no handler name or an unknown one; null drops them. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Forgets the registered handlers and the callbacks still waiting for a page reply. */
    public void clearHandlers() {
        handlers.clear();
        responseCallbacks.clear();
    }

    /** Calls the page handler registered under handlerName; the page's reply goes to callBack. */
    public void callHandler(final String handlerName, final String data, final CallBackFunction callBack) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject message = new JSONObject();
                    message.put("handlerName", handlerName);
                    message.put("data", data);
                    if (callBack != null) {
                        String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                        responseCallbacks.put(callbackId, callBack);
                        message.put("callbackId", callbackId);
                    }
                    queueMessage(message);
                } catch (JSONException e) {
                    Log.w(TAG, e);
                }
            }
        });
    }

    /** A yy:// URL that the page navigated to. */
    void onBridgeUrl(String url) {
        if (url.startsWith(RETURN_FETCH_QUEUE)) {
            handleMessages(url.substring(RETURN_FETCH_QUEUE.length()));
        } else if (!url.startsWith(SCHEME + "return/")) {
            super.loadUrl(JS_FETCH_QUEUE);
        }
    }

    void onPageStarted() {
        if (startupMessages == null) {
            startupMessages = new ArrayList<JSONObject>();
        }
    }

    /** Injects the page script (it does nothing where the bridge is already there), then sends what waited. */
    void onPageFinished() {
        String script = readScript();
        if (script != null) {
            super.loadUrl("javascript:" + script);
        }
        List<JSONObject> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (JSONObject message : waiting) {
                queueMessage(message);
            }
        }
    }

    private void handleMessages(String encoded) {
        try {
            String json = URLDecoder.decode(encoded, "UTF-8");
            JSONArray messages = new JSONArray(json.length() == 0 ? "[]" : json);
            for (int i = 0; i < messages.length(); i++) {
                handleMessage(messages.getJSONObject(i));
            }
        } catch (Exception e) {
            Log.w(TAG, "bad bridge message queue: " + encoded, e);
        }
    }

    private void handleMessage(JSONObject message) {
        String responseId = message.optString("responseId");
        if (responseId.length() > 0) {
            CallBackFunction callBack = responseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(text(message.opt("responseData")));
            }
            return;
        }
        final String callbackId = message.optString("callbackId");
        CallBackFunction reply = new CallBackFunction() {
            @Override
            public void onCallBack(final String data) {
                if (callbackId.length() == 0) {
                    return;
                }
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject response = new JSONObject();
                            response.put("responseId", callbackId);
                            response.put("responseData", data);
                            queueMessage(response);
                        } catch (JSONException e) {
                            Log.w(TAG, e);
                        }
                    }
                });
            }
        };
        BridgeHandler handler = handlers.get(message.optString("handlerName"));
        // A message with an unknown handler name falls through to the default handler here. The
        // library's BridgeWebView does this only for messages with no handler name and drops those
        // with a name it doesn't know.
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        Object data = message.opt("data");
        if (data instanceof Number || data instanceof Boolean) {
            handler.handler(data, reply);
        } else {
            handler.handler(text(data), reply);
        }
    }

    /** JSON text for objects and arrays, the string itself for strings, null for null. */
    private static String text(Object value) {
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    private void queueMessage(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
            return;
        }
        String json = message.toString().replace("\\", "\\\\").replace("'", "\\'").replace("%", "\\u0025");
        super.loadUrl(String.format(JS_HANDLE_MESSAGE, json));
    }

    /** The asset's script on one line for a javascript: URL, without its // comment lines. */
    private String readScript() {
        StringBuilder script = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getContext().getAssets().open(ASSET_SCRIPT), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.length() > 0 && !line.startsWith("//")) {
                        script.append(line).append(' ');
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + ASSET_SCRIPT, e);
            return null;
        }
        return script.toString();
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
