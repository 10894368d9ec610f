/*
 * Calls `HtmlBizImpl` for image uploads and news read and collect reports against the backend
 * stub. Each call's string response is captured by a `BackendTests.Text` listener and awaited
 * until a body arrives. The uploads write small text files into the app's cache directory. The
 * test then fetches the returned URLs to prove the server stored those exact bytes. The news test
 * logs in first so the read report can carry the user's `tvmid`, then collects an item and cancels
 * it by id.
 */
package com.miralix.baselibs.commonui.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miralix.baselibs.BackendTests;
import com.miralix.baselibs.TestApp;
import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.model.UserModel;
import com.miralix.baselibs.oknetwork.request.StringRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The web container's image uploads and news reports through HtmlBizImpl against the backend
 * stand-in.
 */
public class HtmlBizImplBackendTest extends BackendTests {

    /**
     * JUnit makes a new test instance per method, so each test gets its own `biz`.
     */
    private final HtmlBizImpl biz = new HtmlBizImpl();
    @Test
    public void uploadedImagesComeBackAsUrlsThatServeThem() throws Exception {
        // The file holds plain text, so downloading its URL must return the same string.
        String one = image("one.jpg", "first image");
        // The single-image endpoint answers with `data.imageUrl`; the multi-image endpoint below
        // answers with a `data.fileUrl` array in upload order.
        JSONObject single = json(text -> biz.uploadImages(AppConstants.getUploadImageUrl(), new ArrayList<>(Collections.singletonList(one)), text));
        assertEquals(200, single.getInt("code"));
        assertEquals("first image", get(single.getJSONObject("data").getString("imageUrl")));

        String two = image("two.jpg", "second image");
        JSONObject several = json(text -> biz.uploadImages(AppConstants.getUploadImagesUrl(), new ArrayList<>(Arrays.asList(one, two)), text));
        JSONArray urls = several.getJSONObject("data").getJSONArray("fileUrl");
        assertEquals(2, urls.length());
        // Index 1 is the second path sent, so it must serve "second image".
        assertEquals("second image", get(urls.getString(1)));
    }

    @Test
    public void newsReadsAndCollectsAreKeptForTheLoggedInUser() throws Exception {
        UserModel user = BackendTests.logInByWechat("news-reader");
        // The `d` field carries the logged-in user's `tvmid`; the backend answers with a non-empty
        // `aid`.
        String read = new JSONObject().put("d", user.getTvmid()).put("url", "http://news.example/a/1").put("atitle", "t").toString();
        assertFalse(json(text -> biz.setNewsExtRead(read, text)).getJSONObject("data").getString("aid").isEmpty());

        // `data` is nested as a JSON string, not as an object.
        String item = new JSONObject().put("type", "news").put("data", new JSONObject().put("id", "n42").toString()).toString();
        JSONObject collected = json(text -> biz.setNewsCollect(item, "collect", text));
        assertEquals(0, collected.getInt("errcode"));
        assertTrue(collected.toString().contains("collect"));
        // Cancelling by the same id "n42" must remove exactly one collected entry.
        JSONObject cancelled = json(text -> biz.cancelNewsCollect(Collections.singletonList("n42"), text));
        assertEquals(1, cancelled.getJSONObject("data").getInt("removed"));
    }

    /**
     * Writes the content as UTF-8 into the cache directory and returns its path. A file of the
     * same name is overwritten.
     */
    private String image(String name, String content) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file.getPath();
    }

    /**
     * Fetches a URL with `StringRequest` and blocks on `TestApp.await` until the listener has a
     * body.
     */
    private String get(String url) throws Exception {
        BackendTests.Text text = new BackendTests.Text();
        new StringRequest(0, url, text).execute();
        TestApp.await(() -> text.body != null);
        return text.body;
    }

    /**
     * Lets the lambdas above throw checked exceptions, which a plain `Consumer` would not allow.
     */
    private interface Request {
        void send(BackendTests.Text listener) throws Exception;
    }

    /**
     * Sends the request with a fresh listener, waits for its body and parses it. A body that is
     * not a JSON object makes the `JSONObject` constructor throw.
     */
    private JSONObject json(Request request) throws Exception {
        BackendTests.Text text = new BackendTests.Text();
        request.send(text);
        TestApp.await(() -> text.body != null);
        return new JSONObject(text.body);
    }
}
