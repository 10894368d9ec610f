/*
 * OkHttp request body that streams a file or an InputStream to the sink in chunks and reports
 * upload progress. A constructor fixes the source and its length, contentLength reports that
 * stored length, and writeTo copies the data while telling the optional listener the running byte
 * count.
 */
package com.miralix.baselibs.oknetwork.request;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Description ： 进度请求
 */
public class ProgressRequestBody extends RequestBody{
    private MediaType contentType;
    private InputStream inputStream;
    private ProgressRequestListener progressListener;
    /**
     * 缓冲区大小
     */
    private int bufferSize = 1024;

    private long bytesWritten;
    /**
     * Taken from file.length() when the object is built, or passed in for streams, and 0 when the
     * file is null, so later file changes are not reflected.
     */
    private long length;

    private File file;

    public ProgressRequestBody(MediaType contentType, File file) {
        this.contentType = contentType;
        this.file = file;
        if(file != null) {
            this.length = file.length();
        }
    }

    public ProgressRequestBody(MediaType contentType, File file, ProgressRequestListener listener) {
        this.contentType = contentType;
        this.file = file;
        if(file != null) {
            this.length = file.length();
        }
        this.progressListener = listener;
    }

    public ProgressRequestBody(MediaType contentType, InputStream inputStream,long length,ProgressRequestListener listener) {
        this.contentType = contentType;
        this.inputStream = inputStream;
        this.progressListener = listener;
        this.length = length;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try{
            // Reset on each writeTo call, so a retried write counts progress from zero again.
            bytesWritten = 0;
            if (file != null && file.exists()) {
                source = Okio.source(file);
            }
            // When an input stream is set it is used as the source, and a missing file with no
            // stream writes an empty body.
            if(inputStream != null){
                source = Okio.source(inputStream);
            }
            if(source != null) {
                Buffer buf = new Buffer();
                long read;
                // Each read pulls at most bufferSize bytes into buf, and sink.write then moves
                // exactly that many out of it.
                while ((read = source.read(buf, bufferSize)) != -1) {
                    sink.write(buf, read);

                    if(progressListener!=null){
                        // "done" becomes true only when the count equals the stored length: for a
                        // 2500-byte file the calls report 1024, 2048 and 2500, and only the last
                        // one is done.
                        bytesWritten += read ;
                        progressListener.onRequestProgress(bytesWritten,contentLength(),bytesWritten == contentLength());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }finally {
            // Closing the Okio source also closes the wrapped InputStream, so a stream body can be
            // written only once.
            if (source != null) {
                source.close();
            }
        }
    }

    @Override
    public long contentLength() throws IOException {
        return length;
    }


    public interface ProgressRequestListener{

        void onRequestProgress(long bytesWrite, long contentLength,  boolean done);
    }

}
