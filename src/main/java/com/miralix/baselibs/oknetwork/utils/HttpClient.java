package com.miralix.baselibs.oknetwork.utils;

import android.util.Log;

import com.miralix.baselibs.oknetwork.GlobalInit;
import com.miralix.baselibs.oknetwork.HttpRequest;
import com.miralix.baselibs.oknetwork.HttpResponse;
import com.miralix.baselibs.oknetwork.HttpTask;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends app HttpRequest objects through OkHttp, either queued in the background through an
 * HttpTask or executed on the calling thread. A singleton holds three clients: a default one with
 * fixed timeouts and retry on connection failure, built with the instance, and a retrying and a
 * non-retrying client built lazily from a request's own timeouts. Each send first converts the
 * request into an OkHttp Request, choosing GET with query parameters or one of several POST
 * bodies. It then picks the client from the request's default-client and retry flags.
 */
public class HttpClient {

    //默认超时
    public static final int CONNECTION_TIME_OUT = 5000;
    /**
     * Timeouts are in milliseconds, as newClient applies them with TimeUnit.MILLISECONDS, so 5000
     * means five seconds.
     */
    public static final int READ_DATA_TIME_OUT = 5000;
    public static final int WRITE_DATA_TIME_OUT = 5000;

    private static HttpClient instance;
    private OkHttpClient defaultClient;
    private OkHttpClient retryClient;
    private OkHttpClient noRetryClient;

    /**
     * Only the default client is built here; the two custom clients wait for the first request
     * that needs them.
     */
    public HttpClient() {
        defaultClient = newClient();
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * 发送异步请求，并返回请求的工作对象
     *
     * @param request 请求对象
     * @return 工作对象
     */
    public static HttpTask addRequest(HttpRequest request) {
        // A null request sends nothing and yields no task.
        if (request == null) {
            return null;
        }
        Request okRequest = createOkRequest(request);
        Call call;

        Log.d("HttpClient","useDefaultClient : " + request.getUseDefaultClient());
        // Requests on the default client ignore their own timeouts and retry flag; the log lines
        // show the fixed values actually in use.
        if(request.getUseDefaultClient()){
            Log.d("HttpClient","connectTimeOut : " + CONNECTION_TIME_OUT);
            Log.d("HttpClient","readDataTimeOut : " + READ_DATA_TIME_OUT);
            Log.d("HttpClient","writeDataTimeOut : " + WRITE_DATA_TIME_OUT);
            Log.d("HttpClient","isRetry : " + request.isRetry());
            call = HttpClient.getInstance().getClient().newCall(okRequest);
        }else{
            Log.d("HttpClient","connectTimeOut : " + request.getConnectionTimeOut());
            Log.d("HttpClient","readDataTimeOut : " + request.getReadDataTimeOut());
            Log.d("HttpClient","writeDataTimeOut : " + request.getWriteDataTimeOut());
            Log.d("HttpClient","isRetry : " + request.isRetry());
            // The retry flag only chooses between the two cached custom clients, each built from
            // whichever request first asked for it.
            call = request.isRetry() ? HttpClient.getInstance().getCustomClient(request).newCall(okRequest)
                    : HttpClient.getInstance().getCustomNotClient(request).newCall(okRequest);
        }

        HttpTask work = new HttpTask();
        work.setRequest(request);
        // The call is already enqueued when the task is returned, with the request attached to it
        // beforehand.
        work.enqueue(call);
        return work;
    }

    /**
     * 同步发送请求，返回请求结果
     */
    public static HttpResponse addRequestSync(HttpRequest request) throws Exception {
        if (request == null) {
            return null;
        }
        HttpResponse response;
        try {
            Request okRequest = createOkRequest(request);

            Call call;

            if(request.getUseDefaultClient()){
                Log.d("HttpClient","connectTimeOut : " + CONNECTION_TIME_OUT);
                Log.d("HttpClient","readDataTimeOut : " + READ_DATA_TIME_OUT);
                Log.d("HttpClient","writeDataTimeOut : " + WRITE_DATA_TIME_OUT);
                Log.d("HttpClient","isRetry : " + request.isRetry());
                call = HttpClient.getInstance().getClient().newCall(okRequest);
            }else{
                Log.d("HttpClient","connectTimeOut : " + request.getConnectionTimeOut());
                Log.d("HttpClient","readDataTimeOut : " + request.getReadDataTimeOut());
                Log.d("HttpClient","writeDataTimeOut : " + request.getWriteDataTimeOut());
                Log.d("HttpClient","isRetry : " + request.isRetry());
                call = request.isRetry() ? HttpClient.getInstance().getCustomClient(request).newCall(okRequest)
                        : HttpClient.getInstance().getCustomNotClient(request).newCall(okRequest);
            }

            // execute blocks the calling thread until the response arrives or fails, and any
            // failure propagates unchanged from the catch.
            response = new HttpResponse(call.execute());
        } catch (Exception e) {
            throw e;
        }
        return response;
    }

    public OkHttpClient getClient() {
        return defaultClient;
    }

    /**
     * Built once under the class lock, so later requests get this same client whatever timeouts
     * they carry; differing timeouts take effect only for the first caller.
     */
    public OkHttpClient getCustomClient(HttpRequest request) {
        if (retryClient == null) {
            synchronized (HttpClient.class) {
                if (retryClient == null) {
                    retryClient = createClient(request, true);
                }
            }
        }
        return retryClient;
    }

    /**
     * Same lazy build as getCustomClient but with retry on connection failure off, and kept as a
     * separate client from the retrying one.
     */
    public OkHttpClient getCustomNotClient(HttpRequest request) {
        if (noRetryClient == null) {
            synchronized (HttpClient.class) {
                if (noRetryClient == null) {
                    noRetryClient = createClient(request, false);
                }
            }
        }
        return noRetryClient;
    }


    //============================================================================================
    // Assistant Methods
    //============================================================================================

    /**
     * 生成默认client对象
     *
     * @return OkHttpClient对象
     */
    private static OkHttpClient newClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(READ_DATA_TIME_OUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(WRITE_DATA_TIME_OUT, TimeUnit.MILLISECONDS);
        // The default client retries on connection failure regardless of any request's retry flag.
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }

    private static OkHttpClient createClient(HttpRequest request, boolean isRetry) {
        // Without a request the result is the default configuration, retry on, whatever isRetry
        // asks.
        if (request == null) {
            return newClient();
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(request.getConnectionTimeOut(), TimeUnit.MILLISECONDS);
        builder.readTimeout(request.getReadDataTimeOut(), TimeUnit.MILLISECONDS);
        builder.writeTimeout(request.getWriteDataTimeOut(), TimeUnit.MILLISECONDS);
        builder.retryOnConnectionFailure(isRetry);
        return builder.build();
    }

    /**
     * 根据传入的HttpRequest创建一个新的okhttp3的Request
     *
     * @param request 请求
     * @return okhttp3对应的Request
     */
    private static Request createOkRequest(HttpRequest request) {
        if (request == null) {
            return null;
        }

        Request.Builder builder = new Request.Builder();
        String url = request.getUrl();
        // 0: GET
        if (request.mMethod == 0) {
            // GET parameters are concatenated onto the URL text exactly as getParameterForGet
            // returns them.
            url += request.getParameterForGet();
        }
        if (GlobalInit.APP_DEBUG) {
            Log.d("TvmHttpRequest", "Http Url：" + url);
        }
        builder.url(url);
        builder.tag(request.getTag());
        builder.headers(request.getRequestHeaders());

        // Method codes are 1 for POST and 0 for GET; any other code throws here, so no request is
        // built or sent.
        switch (request.mMethod) {
            // POST
            case 1:
                // Flags are checked in the order file, stream, bytes, JSON, so a request with
                // several set gets the first match's body; file and stream posts both use
                // getRequestBodyFile.
                if (request.isFilePost()) {
                    //文件上传
                    builder.post(request.getRequestBodyFile());
                } else if (request.isStreamPost()) {
                    //无文件名的文件流上传
                    builder.post(request.getRequestBodyFile());
                } else {
                    //文件比特流上传
                    if (request.isBytePost()) {
                        builder.post(request.getRequestBodyInputStream());
                    } else if (request.isJsonStrPost()) {
                        builder.post(request.getJsonRequestBody());
                    } else {
                        //字符串上传
                        builder.post(request.getRequestBody());
                    }
                }
                break;
            // GET
            case 0:
                builder.get();
                break;
            default:
                throw new RuntimeException("Unsupported http method.");
        }
        return builder.build();
    }
}
