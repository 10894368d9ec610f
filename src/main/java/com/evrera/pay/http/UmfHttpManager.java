/*
 * Runs one business call per request. request() stamps the shared fields into the caller's map,
 * asks the pre-filter, then starts a worker thread. On that thread, send() has
 * SecureRequestBuilder prepare headers and body, post() sends them over HttpURLConnection, and
 * ResponseParser checks the reply. The finished HttpResponse is posted through mainHandler; there
 * the after-filter runs first, and then the return code picks doHttpFailed or doHttpSuccess.
 */
package com.evrera.pay.http;

import android.os.Handler;
import android.os.Looper;

import com.evrera.pay.code.UmfContext;
import com.evrera.pay.util.CaHelper;
import com.evrera.pay.util.DeviceInfo;
import com.evrera.pay.util.IoUtils;
import com.evrera.pay.util.MyJson;
import com.evrera.pay.util.SharedPrefs;
import com.evrera.pay.util.UmfLog;
import com.evrera.pay.util.ViewUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * Sends a business call (funCode) to the payment server, encrypted by SecureRequestBuilder, and
 * hands the decrypted answer to the callback on the main thread. The server address is the host
 * app's string resource "umf_pay_server_url".
 */
public final class UmfHttpManager {

    private static final String TAG = UmfHttpManager.class.getSimpleName();

    /**
     * Bound to the main looper, so every callback after the pre-filter runs on the main thread,
     * whichever thread called request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UmfHttpManager() {
    }

    /**
     * Shorthand where the protocol name handed to doHttpSuccess is the funCode itself.
     */
    public static void request(String funCode, Map params, UmfHttpCallback callback) {
        request(funCode, params, callback, funCode);
    }

    /**
     * The caller's map is written to directly, so it gains these five keys and loses any earlier
     * values under them. rpid is the send time to the millisecond as 17 digits, and userId is
     * merCustId when the map has it, else empty.
     */
    @SuppressWarnings("unchecked")
    public static void request(String funCode, final Map params, final UmfHttpCallback callback,
                               final String protocolName) {
        params.put("funCode", funCode);
        params.put("rpid", CaHelper.formatDate("yyyyMMddHHmmssSSS"));
        params.put("terminalId", DeviceInfo.generateTerminalId());
        params.put("userId", params.containsKey("merCustId") ? params.get("merCustId") : "");
        params.put("clientVersion", SharedPrefs.getApiVersion());
        final HttpRequest request = new HttpRequest(funCode, protocolName, params);
        // Runs on the calling thread before any thread starts; returning true ends the call with
        // no further callback.
        if (callback.httpCallPreFilter(request)) {
            return;
        }
        // Each call gets its own thread, named UmfHttp- plus the funCode.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpResponse response = send(request, params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The after-filter sees every response, failures included, and returning
                        // true skips both result callbacks.
                        if (callback.httpCallAfterFilter(response)) {
                            return;
                        }
                        // A null code means send caught an exception, and "400" is what a failed
                        // prepare sets. Every other code goes to doHttpSuccess, even when parse()
                        // returned false and the body map is null.
                        if (response.getRetCode() == null || "400".equals(response.getRetCode())) {
                            callback.doHttpFailed(response);
                        } else {
                            callback.doHttpSuccess(protocolName, request, response);
                        }
                    }
                });
            }
        }, "UmfHttp-" + funCode).start();
    }

    /**
     * Never throws: any exception from building, sending or parsing is logged and becomes a
     * null-code response, so the caller checks only the code.
     */
    private static HttpResponse send(HttpRequest request, Map params) {
        try {
            SecureRequestBuilder builder = new SecureRequestBuilder(params);
            // A false prepare stops before any network traffic.
            if (!builder.prepare()) {
                return new HttpResponse(request, "400", "请求参数处理异常", null);
            }
            String text = post(builder.getHeaders(), builder.getBody());
            ResponseParser parser = new ResponseParser(builder, text);
            boolean ok = parser.parse();
            // Code and message come from the parser whether or not parse() succeeded; only the
            // decoded body depends on it.
            return new HttpResponse(request, parser.getRetCode(), parser.getRetMsg(),
                    ok ? MyJson.jsonToMap(parser.getBody()) : null);
        } catch (Exception e) {
            UmfLog.e(TAG, e.getMessage(), e);
            return new HttpResponse(request, null, "网络连接失败", null);
        }
    }

    /**
     * Fails by throwing, which send turns into a null-code response. An HTTP error status ends
     * here too, because HttpURLConnection.getInputStream throws an IOException for it.
     */
    private static String post(Map headers, String body) throws Exception {
        int id = ViewUtil.getResourcesId("umf_pay_server_url", "string");
        // getResourcesId yields 0 when the host app defines no such string, so a missing server
        // address becomes a failed call.
        if (id == 0) {
            throw new IllegalStateException("umf_pay_server_url is not set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(UmfContext.getInstance().getString(id))
                .openConnection();
        InputStream in = null;
        try {
            // 15 s to connect and 30 s to read; a timeout throws, and send reports it as a network
            // failure.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=GBK");
            // Builder headers are set after Content-Type, so one with the same name replaces it.
            for (Iterator it = headers.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            OutputStream out = connection.getOutputStream();
            // Body and reply are both GBK, matching the charset declared in Content-Type.
            out.write(body.getBytes("GBK"));
            IoUtils.close(out);
            in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            CaHelper.copyStream(in, buffer);
            return buffer.toString("GBK");
        } finally {
            // Runs whichever way the call ended, so the connection is always released.
            IoUtils.close(in);
            connection.disconnect();
        }
    }
}
