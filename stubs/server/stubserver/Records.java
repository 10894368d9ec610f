package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the backend stand-in (see {@link BackendServer}): what the app reports or hands in:
 * uploaded images (served back under /upload/files/), news collects, reads and share reports, short
 * URLs of shared pages (redirected under /s/), and Taobao orders bound to users, one by one or from
 * the order list page. Reports of a user need its current token.
 */
final class Records {

    private final Accounts accounts;
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<String, Set<String>> lists = new HashMap<String, Set<String>>();
    private final Map<String, String> articles = new HashMap<String, String>();
    private final Map<String, Integer> reads = new HashMap<String, Integer>();
    private final Map<String, String> orders = new HashMap<String, String>();
    private final Map<String, Integer> shares = new HashMap<String, Integer>();
    private final List<String> longUrls = new ArrayList<String>();
    /**
     * An order id as Taobao's pages carry it in their links: bizOrderId= (the order list's detail
     * links) or pay_order_id= (the pay links AliTradeActivity reads).
     */
    private static final Pattern ORDER_ID = Pattern.compile("(?:bizOrderId|pay_order_id)=(\\d+)");

    Records(Accounts accounts) {
        this.accounts = accounts;
    }

    /**
     * POST multipart, one "file" part per image: stores them; /upload/image answers the first
     * one's url as data.imageUrl, /upload/images all of them as data.fileUrl.
     */
    synchronized Object upload(Call call, boolean several) {
        List<String> urls = new ArrayList<String>();
        for (Call.Part part : call.files()) {
            String name = (files.size() + 1) + "-" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, part.bytes);
            urls.add(call.base() + "/upload/files/" + name);
        }
        if (urls.isEmpty()) {
            return BackendServer.obj("code", 400, "errMsg", "没有上传的图片");
        }
        return BackendServer.obj("code", 200, "data", several ? BackendServer.obj("fileUrl", urls)
                : BackendServer.obj("imageUrl", urls.get(0)));
    }

    synchronized void file(Call call) throws IOException {
        byte[] bytes = files.get(call.path.substring("/upload/files/".length()));
        if (bytes == null) {
            call.send(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = URLConnection.guessContentTypeFromName(call.path);
            call.send(200, type == null ? "application/octet-stream" : type, bytes);
        }
    }

    /**
     * POST ?xxid&token&action (collect or history), the news item as JSON: its id (from the
     * item's data) joins the user's list of that action, which the answer echoes.
     */
    synchronized Object collect(Call call) {
        Accounts.User user = accounts.user(call.param("xxid"), call.param("token"));
        if (user == null) {
            return BackendServer.obj("errcode", 1, "errmsg", "登录已失效");
        }
        JsonObject item = call.json();
        String id = "";
        try {
            JsonObject data = JsonParser.parseString(Catalog.text(item, "data")).getAsJsonObject();
            for (String key : new String[]{"id", "impid", "docid"}) {
                id = id.isEmpty() ? Catalog.text(data, key) : id;
            }
        } catch (RuntimeException e) {
            id = "";
        }
        if (id.isEmpty()) {
            return BackendServer.obj("errcode", 2, "errmsg", "资讯不存在");
        }
        Set<String> ids = list(user.tvmid, call.param("action"));
        ids.add(id);
        return BackendServer.obj("errcode", 0, "errmsg", "ok", "data", BackendServer.obj("action", call.param("action"),
                "id", id, "count", ids.size()));
    }

    /**
     * POST ?xxid&token, {tvmid, id: [...]}: those ids leave the user's collects.
     */
    synchronized Object cancelCollect(Call call) {
        Accounts.User user = accounts.user(call.param("xxid"), call.param("token"));
        if (user == null) {
            return BackendServer.obj("errcode", 1, "errmsg", "登录已失效");
        }
        Set<String> ids = list(user.tvmid, "collect");
        int removed = 0;
        if (call.json().has("id")) {
            for (JsonElement id : call.json().getAsJsonArray("id")) {
                removed += ids.remove(id.getAsString()) ? 1 : 0;
            }
        }
        return BackendServer.obj("errcode", 0, "errmsg", "ok", "data", BackendServer.obj("removed", removed,
                "count", ids.size()));
    }

    /**
     * POST ?xxid&token, the read article (url, atitle, ...): answers the article's id (one per url)
     * and counts the user's reads.
     */
    synchronized Object extRead(Call call) {
        Accounts.User user = accounts.user(call.param("xxid"), call.param("token"));
        String url = Catalog.text(call.json(), "url");
        if (user == null || url.isEmpty()) {
            return BackendServer.obj("errcode", 1, "errmsg", user == null ? "登录已失效" : "缺少文章地址");
        }
        String aid = articles.get(url);
        if (aid == null) {
            aid = "a" + (articles.size() + 1);
            articles.put(url, aid);
        }
        Integer count = reads.get(user.tvmid);
        reads.put(user.tvmid, count == null ? 1 : count + 1);
        return BackendServer.obj("errcode", 0, "errmsg", "ok", "data", BackendServer.obj("aid", aid, "reads", reads.get(user.tvmid)));
    }

    /**
     * POST {tvmId, order_id, order_status, ...} with the user's apptoken header: binds the order to
     * the user, unless another user holds it.
     */
    synchronized Object bindOrder(Call call) {
        JsonObject body = call.json();
        Accounts.User user = accounts.user(Catalog.text(body, "tvmId"), call.header("apptoken"));
        String order = Catalog.text(body, "order_id");
        if (user == null || order.isEmpty()) {
            return BackendServer.obj("status", 0, "msg", user == null ? "登录已失效" : "缺少订单号");
        }
        String owner = orders.get(order);
        if (owner != null && !owner.equals(user.tvmid)) {
            return BackendServer.obj("status", 0, "msg", "订单已被其他用户绑定");
        }
        orders.put(order, user.tvmid);
        System.out.println("[backend] order " + order + " (status " + Catalog.text(body, "order_status") + ") bound to " + user.tvmid);
        return BackendServer.obj("status", 1, "msg", "绑定成功");
    }

    /**
     * POST form {tvm_id, content (the order list page's HTML), xfrom}: the order ids in the page
     * are bound to the user, except those another user holds. Answers data.orders, the page's
     * orders now the user's, and data.count, all the user's orders.
     */
    synchronized Object baichuanOrders(Call call) {
        Accounts.User user = accounts.user(call.param("tvm_id"));
        if (user == null) {
            return BackendServer.obj("status", 0, "msg", "用户不存在");
        }
        Set<String> found = new LinkedHashSet<String>();
        for (Matcher m = ORDER_ID.matcher(call.param("content")); m.find(); ) {
            String owner = orders.get(m.group(1));
            if (owner == null || owner.equals(user.tvmid)) {
                orders.put(m.group(1), user.tvmid);
                found.add(m.group(1));
            }
        }
        int count = 0;
        for (String owner : orders.values()) {
            count += owner.equals(user.tvmid) ? 1 : 0;
        }
        System.out.println("[backend] order list of " + user.tvmid + ": " + found);
        return BackendServer.obj("status", 1, "msg", "ok", "data", BackendServer.obj("orders", found, "count", count));
    }

    /**
     * GET ?url: the short URL of that long URL (one per long URL) under /s/.
     */
    synchronized Object shortUrl(Call call) {
        String url = call.param("url");
        if (url.isEmpty()) {
            return BackendServer.obj("errcode", 1, "errmsg", "缺少链接");
        }
        if (!longUrls.contains(url)) {
            longUrls.add(url);
        }
        return BackendServer.obj("errcode", 0, "errmsg", "ok", "shorturl", call.base() + "/s/" + (longUrls.indexOf(url) + 1));
    }

    /**
     * GET /s/{n}: redirects to its long URL.
     */
    synchronized void redirect(Call call) throws IOException {
        String n = call.path.substring("/s/".length());
        if (!n.matches("\\d{1,9}") || Integer.parseInt(n) < 1 || Integer.parseInt(n) > longUrls.size()) {
            call.send(404, "text/plain", "no such link".getBytes(StandardCharsets.UTF_8));
            return;
        }
        call.exchange.getResponseHeaders().set("Location", longUrls.get(Integer.parseInt(n) - 1));
        call.send(302, "text/plain", new byte[0]);
    }

    /**
     * Whether the user has collected this news id.
     */
    synchronized boolean collected(String tvmid, String id) {
        return list(tvmid, "collect").contains(id);
    }

    /**
     * POST form {token}: a share the user made; counted per user.
     */
    synchronized Object shareOpen(Call call) {
        Accounts.User user = accounts.byToken(call.param("token"));
        if (user == null) {
            return BackendServer.obj("status", 0, "msg", "登录已失效");
        }
        Integer count = shares.get(user.tvmid);
        shares.put(user.tvmid, count == null ? 1 : count + 1);
        return BackendServer.obj("status", 1, "msg", "ok", "data", BackendServer.obj("shares", shares.get(user.tvmid)));
    }

    /**
     * POST form {data: base64 JSON} (news share) and GET /stat/entry ?xxid&d&t&v (base64 JSON):
     * logged.
     */
    Object event(Call call) {
        String encoded = call.param("data").isEmpty() ? call.param("v") : call.param("data");
        try {
            String json = new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
            JsonParser.parseString(json).getAsJsonObject();
            System.out.println("[backend] " + call.path + " " + call.param("t") + " " + json);
        } catch (RuntimeException e) {
            return BackendServer.obj("status", 0, "errcode", 1, "errmsg", "数据格式错误");
        }
        return BackendServer.obj("status", 1, "errcode", 0, "errmsg", "ok");
    }

    private Set<String> list(String tvmid, String action) {
        Set<String> ids = lists.get(tvmid + " " + action);
        if (ids == null) {
            ids = new LinkedHashSet<String>();
            lists.put(tvmid + " " + action, ids);
        }
        return ids;
    }
}
