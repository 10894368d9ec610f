/*
 * Holds everything one call needs until HttpClient.addRequest takes it. The transport asks the
 * is...Post checks to choose a body builder. File posts give a multipart body, a set JSON string
 * gives a JSON body, and otherwise form fields are used. GET parameters are appended through
 * getParameterForGet. Subclasses supply only parseResponse, and results flow from it to the
 * deliver methods and on to the single listener given at construction.
 */
package com.miralix.baselibs.oknetwork;

import com.miralix.baselibs.oknetwork.request.ProgressRequestBody;
import com.miralix.baselibs.oknetwork.utils.HttpClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One http call: method (0 GET, 1 POST), url, headers, parameters, body and client options.
 * Setters return the request so calls chain up to execute(). HttpTask parses the response on the
 * worker thread through parseResponse and hands results and failures on through the deliver methods
 * to the listener (none for a null listener).
 */
public abstract class HttpRequest {

    /**
     * Public and not final, so code outside can change the method after construction.
     */
    public int mMethod;
    /**
     * Null until the first addHeader; getRequestHeaders then builds an empty header set.
     */
    protected HashMap<String, String> mHeaders;
    /**
     * Raw type, so results reach the listener uncast and the listener's type argument is not
     * checked.
     */
    private final HttpListener listener;

    private String mUrl;
    private boolean useDefaultHeader = true;
    private boolean useDefaultClient = true;
    private boolean retry = true;
    private int connectionTimeOut = HttpClient.CONNECTION_TIME_OUT;
    private int readDataTimeOut = HttpClient.READ_DATA_TIME_OUT;
    private int writeDataTimeOut = HttpClient.WRITE_DATA_TIME_OUT;
    /**
     * Insertion order is kept, so query parameters appear in the order they were added.
     */
    private final LinkedHashMap<String, String> getParameters = new LinkedHashMap<>();
    /**
     * Starts as a LinkedHashMap, but setPostParameters can replace it with the caller's own map,
     * in that map's order.
     */
    private HashMap<String, String> postParameters = new LinkedHashMap<>();
    /**
     * Null means no JSON body; any non-null value, even "", makes this a JSON post.
     */
    private String jsonStr;
    /**
     * Null until addFiles is called.
     */
    private List<String> files;

    public HttpRequest(int method, String url, HttpListener listener) {
        this.mMethod = method;
        this.mUrl = url;
        this.listener = listener;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * "?a=1&b=2" to append to the url ("&..." when the url already has a query), "" without
     * parameters. Names and values are url-encoded.
     */
    public String getParameterForGet() {
        // No parameters give an empty string, so a caller can always append the result.
        if (getParameters.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : getParameters.entrySet()) {
            builder.append(builder.length() == 0 ? (mUrl != null && mUrl.contains("?") ? "&" : "?") : "&");
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        try {
            // A null name or value is encoded as empty, and URLEncoder turns spaces into '+'.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java, so this returns the raw value only in theory.
            return value;
        }
    }

    public Object getTag() {
        // The request is its own tag, so each call is told apart by object identity.
        return this;
    }

    /**
     * The headers of getHeaders(); a null value goes out empty.
     */
    public Headers getRequestHeaders() {
        Headers.Builder builder = new Headers.Builder();
        // Goes through getHeaders, so a subclass that overrides it changes what is sent.
        HashMap<String, String> headers = getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Headers.Builder rejects a null value, hence the empty-string substitution.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build();
    }

    public HashMap<String, String> getHeaders() {
        return mHeaders;
    }

    public boolean isUseDefaultHeader() {
        return useDefaultHeader;
    }

    public boolean isFilePost() {
        // addFiles with a null or empty list still leaves this false.
        return files != null && !files.isEmpty();
    }

    /**
     * No caller posts a bare stream or byte array, so these stay false.
     */
    public boolean isStreamPost() {
        return false;
    }

    public boolean isBytePost() {
        return false;
    }

    public boolean isJsonStrPost() {
        return jsonStr != null;
    }

    /**
     * Multipart form: each file as a "file" part, then the post parameters as fields.
     */
    public RequestBody getRequestBodyFile() {
        // Assumes files is non-null, so call it only when isFilePost is true.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : files) {
            File file = new File(path);
            // Every file shares the field name "file"; the server tells them apart by file name.
            builder.addFormDataPart("file", file.getName(),
                    new ProgressRequestBody(MediaType.parse("application/octet-stream"), file));
        }
        // Form fields follow the files, in the order of the post-parameter map.
        for (Map.Entry<String, String> entry : postParameters.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build();
    }

    public RequestBody getRequestBodyInputStream() {
        // Gives the same multipart body as a file post.
        return getRequestBodyFile();
    }

    public RequestBody getJsonRequestBody() {
        // Sends jsonStr as is; the form parameters are ignored for this body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }

    public RequestBody getRequestBody() {
        // An empty parameter map yields an empty form body, not null.
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : postParameters.entrySet()) {
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build();
    }

    public boolean getUseDefaultClient() {
        return useDefaultClient;
    }

    public boolean isRetry() {
        return retry;
    }

    public int getConnectionTimeOut() {
        return connectionTimeOut;
    }

    public int getReadDataTimeOut() {
        return readDataTimeOut;
    }

    public int getWriteDataTimeOut() {
        return writeDataTimeOut;
    }

    public HttpRequest setUseDefaultHeader(boolean useDefaultHeader) {
        this.useDefaultHeader = useDefaultHeader;
        return this;
    }

    public HttpRequest setUseDefaultClient(boolean useDefaultClient) {
        this.useDefaultClient = useDefaultClient;
        return this;
    }

    public HttpRequest setRetry(boolean retry) {
        this.retry = retry;
        return this;
    }

    public HttpRequest setConnectionTimeOut(int connectionTimeOut) {
        this.connectionTimeOut = connectionTimeOut;
        return this;
    }

    public HttpRequest setReadDataTimeOut(int readDataTimeOut) {
        this.readDataTimeOut = readDataTimeOut;
        return this;
    }

    public HttpRequest setWriteDataTimeOut(int writeDataTimeOut) {
        this.writeDataTimeOut = writeDataTimeOut;
        return this;
    }

    public HttpRequest addHeader(String name, String value) {
        if (mHeaders == null) {
            mHeaders = new HashMap<>();
        }
        // A second value for the same name replaces the first; HashMap keeps no header order.
        mHeaders.put(name, value);
        return this;
    }

    public HttpRequest addPostParameter(String name, String value) {
        // A repeated name overwrites the earlier value.
        postParameters.put(name, value);
        return this;
    }

    public HttpRequest setPostParameters(HashMap<String, String> parameters) {
        // The caller's map is stored, not copied, so later changes to it show up here; null resets
        // to an empty ordered map.
        postParameters = parameters == null ? new LinkedHashMap<String, String>() : parameters;
        return this;
    }

    /**
     * What the body carries: the JSON string once set, else the form parameters.
     */
    public Object getPostParameter() {
        return isJsonStrPost() ? jsonStr : postParameters;
    }

    public HttpRequest addGetParameter(String name, String value) {
        // A repeated name keeps its first position but takes the new value.
        getParameters.put(name, value);
        return this;
    }

    public HttpRequest setJsonStr(String jsonStr) {
        // Once set, getPostParameter and isJsonStrPost switch to the JSON body; passing null
        // switches back.
        this.jsonStr = jsonStr;
        return this;
    }

    public HttpRequest addFiles(List<String> paths) {
        // Even a null argument creates the empty list, while isFilePost stays false.
        if (files == null) {
            files = new ArrayList<>();
        }
        if (paths != null) {
            files.addAll(paths);
        }
        return this;
    }

    public HttpTask execute() {
        // Hands the request to HttpClient; the returned HttpTask represents the call in flight.
        return HttpClient.addRequest(this);
    }

    /**
     * Worker thread: turns a 2xx response into the result; throws HttpError when it can't.
     */
    protected abstract Object parseResponse(HttpResponse response) throws Exception;

    /**
     * Worker thread, right after parseResponse.
     */
    protected void deliverAsyncResponse(Object result) {
        // With a null listener every delivery is silently dropped, so the request can still run
        // for its side effects.
        if (listener != null) {
            listener.onAsyncResponse(result);
        }
    }

    /**
     * Main thread.
     */
    protected void deliverResponse(Object result) {
        if (listener != null) {
            listener.onResponse(result);
        }
    }

    /**
     * Main thread.
     */
    protected void deliverFailure(HttpError error) {
        if (listener != null) {
            listener.onFailure(error);
        }
    }
}
