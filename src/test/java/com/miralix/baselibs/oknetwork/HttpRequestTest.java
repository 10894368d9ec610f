/*
 * Runs the HTTP layer against TestServer. StringRequest, ModelRequest and DownloadFileRequest are
 * built, configured with chained setters and started with execute, and their listeners answer
 * asynchronously. The tests cover default headers taken from GlobalInit and the cached UserModel;
 * the encoding of GET parameters and of form, JSON and multipart bodies; onAsyncResponse running
 * off the main looper and onResponse on it; failures carrying status and body; a custom client
 * with its own timeout and retry; and download progress.
 */
package com.miralix.baselibs.oknetwork;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.ServerTest;
import com.miralix.baselibs.TestServer;
import com.miralix.baselibs.model.LoginInfoBean;
import com.miralix.baselibs.model.UserModel;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.oknetwork.request.DownloadFileRequest;
import com.miralix.baselibs.oknetwork.request.ModelRequest;
import com.miralix.baselibs.oknetwork.request.ModelRequestListener;
import com.miralix.baselibs.oknetwork.request.StringRequesetListener;
import com.miralix.baselibs.oknetwork.request.StringRequest;
import com.miralix.baselibs.oknetwork.utils.HttpClient;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class HttpRequestTest extends ServerTest {

    /** Records what a string listener heard and on which threads. */
    static class Recording extends StringRequesetListener {
        String response;
        HttpError error;
        /**
         * Each flag holds the thread check from the latest call only.
         */
        boolean asyncOffMain;
        boolean responseOnMain;

        @Override
        public void onAsyncResponse(String response) {
            asyncOffMain = Looper.myLooper() != Looper.getMainLooper();
        }

        @Override
        public void onResponse(String response) {
            responseOnMain = Looper.myLooper() == Looper.getMainLooper();
            this.response = response;
        }

        @Override
        public void onFailure(HttpError error) {
            this.error = error;
        }

        /**
         * The condition given to TestApp.await: it is met when either a response or an error has
         * been stored, so failures also end the wait.
         */
        Callable<Boolean> done() {
            return () -> response != null || error != null;
        }
    }

    /**
     * Resets the static app info written by the header test, so other tests see empty values.
     */
    @After
    public void forgetAppInfo() {
        GlobalInit.VERSION_NAME = "";
        GlobalInit.PACKAGE_NAME = "";
    }

    @Test
    public void getSendsDefaultHeadersAndParametersAndAnswersOnTheMainThread() throws Exception {
        server.respond("/echo", 200, "hello");
        // The appversion, packagename, apptvmid and apptoken headers are taken from these statics
        // and from the cached user when the request is sent.
        GlobalInit.VERSION_NAME = "1.2.3";
        GlobalInit.PACKAGE_NAME = "com.miralix.xiaomailife";
        UserModel user = new UserModel();
        user.setTvmid("tvm-1");
        user.setToken("tok-1");
        LocalUserModelManager.getInstance().setCachedUserModel(user);

        Recording listener = new Recording();
        // The first constructor argument selects the method: 0 gives GET here, and 1 gives POST in
        // the POST tests.
        new StringRequest(0, server.url("/echo"), listener)
                .addGetParameter("q", "a b").addGetParameter("page", "2").execute();
        TestApp.await(listener.done());

        assertEquals("hello", listener.response);
        assertTrue(listener.asyncOffMain);
        assertTrue(listener.responseOnMain);
        TestServer.Recorded sent = server.last("/echo");
        assertEquals("GET", sent.method);
        // The space in "a b" is encoded as +, and parameters keep the order in which they were
        // added.
        assertEquals("q=a+b&page=2", sent.query);
        assertEquals("tvm-1", sent.headers.getFirst("apptvmid"));
        assertEquals("tok-1", sent.headers.getFirst("apptoken"));
        assertEquals("1.2.3", sent.headers.getFirst("appversion"));
        assertEquals("com.miralix.xiaomailife", sent.headers.getFirst("packagename"));
        assertEquals("app", sent.headers.getFirst("tvmchannel"));
        assertEquals("Android", sent.headers.getFirst("os"));
        assertEquals("app", sent.headers.getFirst("source"));
    }

    @Test
    public void headerDefaultsAreEmptyWhenLoggedOutAndAbsentWhenSwitchedOff() throws Exception {
        server.respond("/echo", 200, "ok");
        Recording loggedOut = new Recording();
        new StringRequest(0, server.url("/echo"), loggedOut).execute();
        TestApp.await(loggedOut.done());
        TestServer.Recorded sent = server.last("/echo");
        // With no user cached, apptvmid and apptoken are still sent, as empty strings.
        assertEquals("", sent.headers.getFirst("apptvmid"));
        assertEquals("", sent.headers.getFirst("apptoken"));

        Recording own = new Recording();
        // setUseDefaultHeader(false) drops the whole default set, so only the added header is sent
        // and os is missing.
        new StringRequest(0, server.url("/echo"), own).setUseDefaultHeader(false).addHeader("apptvmid", "mine").execute();
        TestApp.await(own.done());
        sent = server.last("/echo");
        assertEquals("mine", sent.headers.getFirst("apptvmid"));
        assertNull(sent.headers.getFirst("os"));
    }

    @Test
    public void postBodyFollowsTheRequestKind() throws Exception {
        server.respond("/post", 200, "ok");
        Recording form = new Recording();
        new StringRequest(1, server.url("/post"), form).addPostParameter("name", "小麦").execute();
        TestApp.await(form.done());
        TestServer.Recorded sent = server.last("/post");
        assertEquals("POST", sent.method);
        assertTrue(sent.headers.getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // The two characters turn into six UTF-8 bytes, each percent-encoded.
        assertEquals("name=%E5%B0%8F%E9%BA%A6", sent.body());

        Recording json = new Recording();
        // setJsonStr takes precedence: the earlier post parameter is not sent, and the body is the
        // JSON exactly as given.
        new StringRequest(1, server.url("/post"), json).addPostParameter("ignored", "1").setJsonStr("{\"a\":1}").execute();
        TestApp.await(json.done());
        sent = server.last("/post");
        assertTrue(sent.headers.getFirst("Content-Type").startsWith("application/json"));
        assertEquals("{\"a\":1}", sent.body());

        File image = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write("JPEGDATA".getBytes("UTF-8"));
        }
        Recording files = new Recording();
        // Adding files switches to multipart: each file is sent under the part name file with its
        // own file name, and the post parameters become further parts.
        new StringRequest(1, server.url("/post"), files).addPostParameter("tvmid", "t1")
                .addFiles(Collections.singletonList(image.getAbsolutePath())).execute();
        TestApp.await(files.done());
        sent = server.last("/post");
        assertTrue(sent.headers.getFirst("Content-Type").startsWith("multipart/form-data"));
        String body = sent.body();
        assertTrue(body.contains("name=\"file\"; filename=\"photo.jpg\""));
        assertTrue(body.contains("JPEGDATA"));
        assertTrue(body.contains("name=\"tvmid\""));
    }

    @Test
    public void modelRequestParsesIntoTheListenersTypeOffTheMainThread() throws Exception {
        server.respond("/login", 200, "{\"status\":1,\"msg\":\"ok\",\"data\":{\"tvmid\":\"t9\",\"token\":\"k9\","
                + "\"contentInfo\":{\"nickname\":\"Mai\",\"sex\":2}}}");
        final List<Object> heard = new ArrayList<>();
        final boolean[] asyncOffMain = new boolean[1];
        new ModelRequest<LoginInfoBean>(1, server.url("/login"), new ModelRequestListener<LoginInfoBean>() {
            @Override
            public void onFailure(HttpError httpError, int statusCode, String responseString, LoginInfoBean bean) {
                heard.add(httpError);
            }

            @Override
            public void onResponse(LoginInfoBean bean) {
                heard.add(bean);
            }

            @Override
            public void onAsyncResponse(LoginInfoBean bean) {
                asyncOffMain[0] = Looper.myLooper() != Looper.getMainLooper();
            }
        }).setJsonStr("{}").execute();
        TestApp.await(() -> !heard.isEmpty());

        LoginInfoBean bean = (LoginInfoBean) heard.get(0);
        assertTrue(asyncOffMain[0]);
        assertEquals(1, bean.getStatus());
        assertEquals("t9", bean.getData().getTvmid());
        assertEquals("Mai", bean.getData().getContentInfo().getNickname());
        assertEquals(2, bean.getData().getContentInfo().getSex());
    }

    @Test
    public void failuresArriveAsHttpErrorWithStatusAndBody() throws Exception {
        // respond returns the server, so answers for several paths can be chained.
        server.respond("/broken", 500, "server down").respond("/text", 200, "not json");
        Recording status = new Recording();
        new StringRequest(0, server.url("/broken"), status).execute();
        TestApp.await(status.done());
        // A 500 answer does not reach onResponse; the error keeps both the status code and the
        // body text.
        assertNull(status.response);
        assertEquals(500, status.error.getStatusCode());
        assertEquals("server down", status.error.getResponseString());

        final HttpError[] parse = new HttpError[1];
        final int[] code = new int[1];
        // A request with no method argument; a 200 answer that cannot be parsed into LoginInfoBean
        // still arrives at onFailure, with statusCode 200 and the raw text.
        new ModelRequest<LoginInfoBean>(server.url("/text"), new ModelRequestListener<LoginInfoBean>() {
            @Override
            public void onFailure(HttpError httpError, int statusCode, String responseString, LoginInfoBean bean) {
                parse[0] = httpError;
                code[0] = statusCode;
            }

            @Override
            public void onResponse(LoginInfoBean bean) {
            }

            @Override
            public void onAsyncResponse(LoginInfoBean bean) {
            }
        }).execute();
        TestApp.await(() -> parse[0] != null);
        assertEquals(200, code[0]);
        assertEquals("not json", parse[0].getResponseString());

        // The URL is taken before close; with nothing listening, no HTTP answer comes back, and
        // the error's status code stays 0.
        Recording refused = new Recording();
        String closed = server.url("/gone");
        server.close();
        new StringRequest(0, closed, refused).execute();
        TestApp.await(refused.done());
        assertEquals(0, refused.error.getStatusCode());
    }

    @Test
    public void customClientTakesTheRequestsTimeoutsAndRetry() throws Exception {
        // The server holds the answer for 1500 ms, well past the 300 ms read timeout set below.
        server.respond("/slow", 200, "late".getBytes("UTF-8"), 1500);
        Recording listener = new Recording();
        // setUseDefaultClient(false) makes the request use a client built from its own settings,
        // and setRetry(false) keeps the timeout from being retried.
        HttpRequest request = new StringRequest(0, server.url("/slow"), listener)
                .setUseDefaultClient(false).setRetry(false).setReadDataTimeOut(300);
        request.execute();
        TestApp.await(listener.done());
        assertNull(listener.response);
        assertTrue(listener.error.getCause() instanceof java.net.SocketTimeoutException);

        // getCustomNotClient reflects the request's settings, while getClient keeps the shared
        // defaults of retry on and HttpClient.READ_DATA_TIME_OUT.
        assertFalse(HttpClient.getInstance().getCustomNotClient(request).retryOnConnectionFailure());
        assertEquals(300, HttpClient.getInstance().getCustomNotClient(request).readTimeoutMillis());
        assertTrue(HttpClient.getInstance().getClient().retryOnConnectionFailure());
        assertEquals(HttpClient.READ_DATA_TIME_OUT, HttpClient.getInstance().getClient().readTimeoutMillis());
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        // Each byte is the low eight bits of i, so the 102400 bytes repeat one 256-byte pattern
        // 400 times.
        byte[] apk = new byte[100 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        server.respond("/app.apk", 200, apk, 0);
        final File target = new File(app.getFilesDir(), "downloads/app.apk");
        final List<long[]> progress = Collections.synchronizedList(new ArrayList<long[]>());
        final Object[] result = new Object[1];
        // The anonymous subclass names the target file and records each progress call as current,
        // length, and done as 1 or 0.
        new DownloadFileRequest(0, server.url("/app.apk"), new HttpListener() {
            @Override
            public void onResponse(Object response) {
                result[0] = response;
            }

            @Override
            public void onFailure(HttpError error) {
                result[0] = error;
            }

            @Override
            public void onAsyncResponse(Object response) {
            }
        }) {
            @Override
            public File getFile() {
                return target;
            }

            @Override
            public void onDownloadProgress(long current, long length, boolean done) {
                progress.add(new long[]{current, length, done ? 1 : 0});
            }
        }.execute();
        TestApp.await(() -> result[0] != null);

        // onResponse receives the same File object that getFile returned.
        assertSame(target, result[0]);
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        // The last report must read 102400 of 102400 with done set, and the first must not be
        // marked done.
        long[] last = progress.get(progress.size() - 1);
        assertArrayEquals(new long[]{apk.length, apk.length, 1}, last);
        assertEquals(0, progress.get(0)[2]);
    }
}
