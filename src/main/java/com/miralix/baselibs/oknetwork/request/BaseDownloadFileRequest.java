/*
 * Downloads a GET response body into the file a subclass names, passing byte counts to
 * onDownloadProgress as the body is read. All of this runs inside parseResponse on the network
 * worker thread. The listener's result is the written File.
 */
package com.miralix.baselibs.oknetwork.request;

import com.miralix.baselibs.oknetwork.HttpListener;
import com.miralix.baselibs.oknetwork.HttpRequest;
import com.miralix.baselibs.oknetwork.HttpResponse;

import java.io.File;

import okio.BufferedSink;
import okio.Okio;

/**
 * A GET whose body is written to getFile(), reporting progress as it reads; the result is the
 * file. useLastEtag 1 would ask to reuse the last ETag; the only caller passes 0.
 */
public abstract class BaseDownloadFileRequest extends HttpRequest {

    protected final int useLastEtag;

    public BaseDownloadFileRequest(String url, HttpListener listener) {
        this(0, url, listener);
    }

    public BaseDownloadFileRequest(int useLastEtag, String url, HttpListener listener) {
        // Method 0 is the GET used by the other requests when no method is given.
        super(0, url, listener);
        this.useLastEtag = useLastEtag;
    }

    public abstract File getFile();

    /**
     * Worker thread, on every read of the body; done on the last one.
     */
    public void onDownloadProgress(long currentProgress, long contentLength, boolean done) {
    }

    @Override
    protected Object parseResponse(HttpResponse response) throws Exception {
        File file = getFile();
        // Missing parent folders are made so that opening the sink can create the file.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Progress is reported because the sink pulls its bytes through this wrapper rather than
        // straight from the response body.
        ProgressResponseBody body = new ProgressResponseBody(response.getBody(),
                new ProgressResponseBody.ProgressResponseListener() {
                    @Override
                    public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                        onDownloadProgress(bytesRead, contentLength, done);
                    }
                });
        // Okio.sink(file) truncates any existing file, so a second download to the same path
        // replaces it.
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        try {
            sink.writeAll(body.source());
        } finally {
            // Closing flushes the buffered bytes to disk; it runs even when reading fails midway.
            sink.close();
        }
        // The file is returned only after the whole body has been written and flushed.
        return file;
    }
}
