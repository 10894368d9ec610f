/*
 * Wraps an OkHttp response body so that reading it reports progress. contentType and contentLength
 * pass straight through to the wrapped body. source() hands out a buffered source over a
 * forwarding source that counts bytes and calls the listener after each read, and that counting
 * source is built once and cached.
 */
package com.miralix.baselibs.oknetwork.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private ProgressResponseListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressResponseListener listener) {
        this.responseBody = responseBody;
        this.progressListener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Caching keeps a single counting wrapper, so repeated source() calls share one running
        // total instead of restarting it at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalRead = 0L;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // At end of stream read returns -1, which adds nothing, so the total stays at the
                // last count; e.g. reads of 8192, 1808 and -1 on a 10000-byte body report 8192,
                // 10000 and 10000.
                totalRead+= bytesRead != -1 ? bytesRead : 0;
                // The listener fires on every read, including the final one where done is true,
                // and gets whatever length the wrapped body reports, which OkHttp gives as -1 when
                // unknown.
                progressListener.onResponseProgress(totalRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }

    public interface ProgressResponseListener {
        public void onResponseProgress(long bytesRead, long contentLength, boolean done);
    }
}
