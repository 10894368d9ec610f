package com.miralix.yaoweblibrary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Plays the page of a YaoWebView under Robolectric, where no page runs: sends the bridge's
 * yy:// messages as WebViewJavascriptBridge.js would and reads the replies the view loads back
 * into the system WebView as javascript: URLs.
 */
public class YaoWebPage {

    /**
     * A reply is this prefix, then a JSON string escaped for a single-quoted JS literal, then a
     * closing quote, parenthesis and semicolon; lastMessage strips both ends.
     */
    private static final String REPLY_PREFIX = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";

    public final FragmentActivity activity;
    public final YaoWebView view;
    private int callbackCount;
    /** The click tag the view gave the exector of the last call it kept. */
    public String lastClickTag;

    /** A host activity showing a view set up for it (no host-data class), the page loaded and the bridge script in. */
    public YaoWebPage() throws Exception {
        // Must run before the view is built, so FileUtils and FileProvider do not reuse paths from
        // an earlier test's storage.
        resetStoragePaths();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        view = new YaoWebView(activity);
        activity.setContentView(view);
        view.setYaoWebViewUseActivity(activity, null);
        view.getWebViewClient().onPageFinished(view, "https://page.test/");
    }

    /** FileUtils and FileProvider keep storage paths in statics; each test's storage is new. */
    public static void resetStoragePaths() throws Exception {
        // Private static fields cleared by reflection; if one is renamed, getDeclaredField throws
        // NoSuchFieldException.
        for (String name : new String[]{"rootPath", "androidPath"}) {
            Field field = com.miralix.yaoweblibrary.utils.FileUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // FileProvider's static cache of path strategies is keyed by authority, so stale entries
        // would point at an earlier test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Sends a callNativeToDo message (the page's JSON text) and returns the callback id of its reply. */
    public String call(String message) throws Exception {
        String id = "cb_" + (++callbackCount);
        // The envelope as the bridge script queues it: handler name, the page's message as data,
        // and the id the reply will carry as responseId; the first call on a page gets cb_1.
        JSONObject envelope = new JSONObject().put("handlerName", "callNativeToDo").put("data", message).put("callbackId", id);
        // Keys that are new after send are the calls the view kept; the text after a key's first
        // comma becomes lastClickTag, so x,tag9 gives tag9, and if several are new, whichever the
        // loop reaches last wins.
        Set<String> before = new HashSet<String>(view.h5ActionMap.keySet());
        send(envelope);
        for (String key : view.h5ActionMap.keySet()) {
            if (!before.contains(key)) {
                lastClickTag = key.substring(key.indexOf(',') + 1);
            }
        }
        return id;
    }

    private void send(JSONObject envelope) throws Exception {
        // A one-element JSON array, URL-encoded as UTF-8 after the fixed fetch-queue prefix, the
        // form the bridge's WebViewClient parses.
        view.getWebViewClient().shouldOverrideUrlLoading(view,
                "yy://return/_fetchQueue/" + URLEncoder.encode("[" + envelope + "]", "UTF-8"));
    }

    /** The message the view sent the page last, or null. */
    public JSONObject lastMessage() throws Exception {
        String url = lastLoadedUrl();
        if (url == null || !url.startsWith(REPLY_PREFIX)) {
            return null;
        }
        String json = url.substring(REPLY_PREFIX.length(), url.length() - "');".length());
        // Undoes the literal escaping in this order: the escaped percent sign, then escaped single
        // quotes, then doubled backslashes.
        return new JSONObject(json.replace("\\u0025", "%").replace("\\'", "'").replace("\\\\", "\\"));
    }

    /** The data of the page's reply to id, if the last message the page got is that reply. */
    public String reply(String id) throws Exception {
        JSONObject message = lastMessage();
        // Only the last loaded URL is checked, so a reply is no longer seen once any later message
        // has been loaded.
        return message != null && id.equals(message.optString("responseId")) ? message.optString("responseData") : null;
    }

    public String lastLoadedUrl() {
        return shadowOf((android.webkit.WebView) view.getView()).getLastLoadedUrl();
    }

    /** Runs the main looper (its clock too) until the reply to id arrives, for work done on other threads. */
    public String awaitReply(final String id) throws Exception {
        runUntil(() -> reply(id) != null);
        return reply(id);
    }

    /** Runs the main looper, its clock advancing, until done is true or 10 s have passed. */
    public static void runUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Unlike AppTest.waitFor this does not fail on timeout; it simply returns, and the
        // caller's next check decides.
        while (!done.call() && System.currentTimeMillis() < end) {
            // 20 ms of looper clock per round, plus a real 10 ms sleep for worker threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** External storage mounted with about 190 MB free, as FileUtils.isAvailable wants. */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Arguments are path, total blocks, free blocks and available blocks; at ShadowStatFs's
        // 4096-byte block size, 50000 available blocks are 204800000 bytes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    /** The shown view of the activity's window whose text is text, or null. */
    public View findText(String text) {
        // Runs pending main-looper work first, so views posted by recent calls are in the tree.
        shadowOf(Looper.getMainLooper()).idle();
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static View findText(View view, String text) {
        // Depth-first, returning the first match in child order; no visibility is checked, so a
        // hidden view can be returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** JSON text of a callNativeToDo message. */
    public static String message(String action, int callback, JSONObject data) throws Exception {
        // Keys go in as action, callback, data: message of open, 1 and an empty object gives
        // action open, callback 1 and data {}.
        return new JSONObject().put("action", action).put("callback", callback).put("data", data).toString();
    }
}
