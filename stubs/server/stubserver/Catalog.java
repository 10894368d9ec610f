package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the backend stand-in (see {@link BackendServer}): home page and tabs, search (results
 * from the products of backend-data.json, hot words counted from the app's search reports),
 * product details, the news page's bubble, the app version and its download, and the web views'
 * pages.
 */
final class Catalog {

    private final JsonObject data;
    private final Map<String, Integer> searchCounts = new LinkedHashMap<String, Integer>();

    Catalog(JsonObject data) {
        this.data = data;
    }

    Object pageId(Call call) {
        String id = data.getAsJsonObject("home").get("page_id").getAsString();
        Map<String, Object> page = BackendServer.obj("hlg", id, "dshb", id);
        return BackendServer.obj("status", 1, "data", BackendServer.obj("page", page, "ad", BackendServer.obj("hlg", id)),
                "now", System.currentTimeMillis());
    }

    /**
     * GET ?page_id: the tabs of that home page, each with its page url on this server.
     */
    Object tabs(Call call) {
        JsonArray tabs = forPage("home", "tabs", call.param("page_id"));
        if (tabs == null) {
            return BackendServer.obj("status", 0, "msg", "页面不存在");
        }
        List<Object> names = new ArrayList<Object>();
        for (JsonElement tab : tabs) {
            names.add(BackendServer.obj("name", text(tab, "name"), "url", call.base() + text(tab, "path")));
        }
        return BackendServer.obj("status", 1, "data", BackendServer.obj("cnav", BackendServer.obj("cnav_name", names)));
    }

    Object banner(Call call) {
        JsonArray banners = forPage("search", "banners", call.param("page_id"));
        if (banners == null) {
            return BackendServer.obj("status", 0, "msg", "页面不存在");
        }
        List<Object> list = new ArrayList<Object>();
        for (JsonElement banner : banners) {
            list.add(BackendServer.obj("image_uri", call.base() + text(banner, "image"), "uri", call.base() + text(banner, "path")));
        }
        return BackendServer.obj("status", 1, "data", BackendServer.obj("banner", list));
    }

    /**
     * The words searched most often (first searched first among equals), at most 10.
     */
    synchronized Object hot(Call call) {
        List<Object> words = new ArrayList<Object>();
        for (String word : hotWords()) {
            words.add(BackendServer.obj("hot_word", word));
        }
        return BackendServer.obj("status", 1, "data", words);
    }

    synchronized Object holder(Call call) {
        List<String> words = hotWords();
        return BackendServer.obj("placeholder", words.isEmpty()
                ? data.getAsJsonObject("search").get("placeholder").getAsString() : words.get(0));
    }

    /**
     * GET /search/report/{url-encoded JSON}: logged; a "click" with search_txt counts the word.
     */
    synchronized Object report(Call call) {
        String json = Call.decode(call.rawPath.substring("/search/report/".length()));
        System.out.println("[backend] search report " + json);
        try {
            JsonObject report = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
            String word = report.has("search_txt") ? report.get("search_txt").getAsString().trim() : "";
            if ("click".equals(text(report, "action")) && !word.isEmpty()) {
                Integer count = searchCounts.get(word);
                searchCounts.put(word, count == null ? 1 : count + 1);
            }
        } catch (RuntimeException e) {
            return BackendServer.obj("errcode", 1, "errmsg", "报告格式错误");
        }
        return BackendServer.obj("errcode", 0, "errmsg", "ok");
    }

    /**
     * POST {content}: titles that contain the typed text, each as a one-element array.
     */
    Object associate(Call call) {
        String word = text(call.json(), "content").trim();
        List<Object> titles = new ArrayList<Object>();
        for (JsonObject product : word.isEmpty() ? new ArrayList<JsonObject>() : products(null, word, false)) {
            if (titles.size() < 10) {
                titles.add(java.util.Collections.singletonList(text(product, "title")));
            }
        }
        return BackendServer.obj("status", 1, "data", titles);
    }

    Object searchTb(Call call) {
        JsonObject body = call.json();
        String coupon = text(body, "has_coupon");
        List<Object> list = new ArrayList<Object>();
        for (JsonObject p : page(products("tb", text(body, "content"), "true".equals(coupon) || "1".equals(coupon)), body, "page")) {
            List<Object> images = new ArrayList<Object>();
            for (JsonElement image : p.getAsJsonArray("images")) {
                images.add(call.base() + image.getAsString());
            }
            list.add(BackendServer.obj("num_iid", text(p, "sku"), "title", text(p, "title"),
                    "pict_url", call.base() + text(p, "image"), "zk_final_price", text(p, "price"),
                    "reserve_price", text(p, "original_price"), "coupon_amount", text(p, "coupon"),
                    "shop_title", text(p, "shop"), "provcity", text(p, "location"), "volume", text(p, "sales"),
                    "matched", Double.parseDouble(text(p, "coupon")) > 0, "small_images", BackendServer.obj("string", images)));
        }
        return BackendServer.obj("status", 1, "product_list", list);
    }

    Object searchPdd(Call call) {
        JsonObject body = call.json();
        return BackendServer.obj("status", 1, "data", items(call, "pdd", text(body, "keyword"),
                "true".equals(text(body, "with_coupon")), body, "page"));
    }

    Object searchJd(Call call) {
        JsonObject body = call.json();
        return BackendServer.obj("status", 1, "data", items(call, "jd", text(body, "keyword"),
                "1".equals(text(body, "isCoupon")), body, "pageIndex"));
    }

    /**
     * POST {sku_id, from}: the product's main image and image list.
     */
    Object commodity(Call call) {
        String sku = text(call.json(), "sku_id");
        JsonObject product = product(sku);
        if (product == null) {
            return BackendServer.obj("status", 0, "msg", "商品不存在");
        }
        List<Object> images = new ArrayList<Object>();
        for (JsonElement image : product.getAsJsonArray("images")) {
            images.add(call.base() + image.getAsString());
        }
        return BackendServer.obj("status", 1, "data", BackendServer.obj("product_image", call.base() + text(product, "image"),
                "product_image_list", images, "title", text(product, "title")));
    }

    /**
     * GET: the news page's bubble of the data set, data {title, img, url}; the page shows img and
     * opens url when it is tapped.
     */
    Object newsFloat(Call call) {
        JsonObject bubble = data.getAsJsonObject("news_float");
        return BackendServer.obj("errcode", 0, "data", BackendServer.obj("title", text(bubble, "title"),
                "img", call.base() + text(bubble, "img"), "url", call.base() + text(bubble, "path")));
    }

    /**
     * GET ?version&os&channel: the data set's version when it is newer than the app's, else an
     * empty version (nothing to update).
     */
    Object version(Call call) {
        JsonObject current = data.getAsJsonObject("version");
        String version = text(current, "version");
        boolean newer = compareVersions(version, call.param("version")) > 0;
        return BackendServer.obj("result", newer ? "1" : "0", "update", newer ? "1" : "0", "type", "android",
                "version", newer ? version : "", "content", newer ? text(current, "describe") : "",
                "url", newer ? call.base() + "/app/download/XiaoMaiLife" + version + ".apk" : "",
                "isForce", text(current, "force"), "tvmchannel", text(current, "channel"));
    }

    /**
     * GET /app/download/{name}: the package of the current version (a zip naming its version).
     */
    void download(Call call) throws IOException {
        String version = text(data.getAsJsonObject("version"), "version");
        if (!call.path.endsWith("/XiaoMaiLife" + version + ".apk")) {
            call.send(404, "text/plain", "no such package".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        // a fixed entry time, so every download of a version is the same bytes
        ZipEntry entry = new ZipEntry("version.txt");
        entry.setTime(0);
        zip.putNextEntry(entry);
        zip.write(version.getBytes(StandardCharsets.UTF_8));
        zip.close();
        call.send(200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    /**
     * GET /h5/*.html: a plain page with the title the data set gives the path (the product's
     * title for the commodity page's sku_id).
     */
    void page(Call call) throws IOException {
        JsonObject pages = data.getAsJsonObject("pages");
        if (!pages.has(call.path)) {
            call.send(404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String title = pages.get(call.path).getAsString();
        JsonObject product = product(call.param("sku_id"));
        String body = product == null ? title : text(product, "title");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + body + "</h1></body></html>";
        call.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private List<String> hotWords() {
        List<Map.Entry<String, Integer>> entries = new ArrayList<Map.Entry<String, Integer>>(searchCounts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < entries.size() && i < 10; i++) {
            words.add(entries.get(i).getKey());
        }
        return words;
    }

    private List<Object> items(Call call, String platform, String keyword, boolean withCoupon, JsonObject body, String pageKey) {
        List<Object> list = new ArrayList<Object>();
        for (JsonObject p : page(products(platform, keyword, withCoupon), body, pageKey)) {
            String price = text(p, "price");
            list.add(BackendServer.obj("sku_id", Long.parseLong(text(p, "sku")), "cps_type", platform,
                    "product_image", call.base() + text(p, "image"), "product_name", text(p, "title"),
                    "goods_sale_num", p.get("sales").getAsInt(), "ba_coupon", BackendServer.obj("price", text(p, "coupon")),
                    "shop_info", BackendServer.obj("shop_name", text(p, "shop")),
                    "unit_price", "jd".equals(platform) ? (Object) Double.parseDouble(price) : price));
        }
        return list;
    }

    /**
     * Products of the platform (any for null) whose title contains the keyword, ignoring case.
     */
    private List<JsonObject> products(String platform, String keyword, boolean withCoupon) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject p = element.getAsJsonObject();
            if ((platform == null || platform.equals(text(p, "platform")))
                    && text(p, "title").toLowerCase().contains(keyword.trim().toLowerCase())
                    && (!withCoupon || Double.parseDouble(text(p, "coupon")) > 0)) {
                found.add(p);
            }
        }
        return found;
    }

    /**
     * One page (from 1) of page_size products.
     */
    private List<JsonObject> page(List<JsonObject> products, JsonObject body, String pageKey) {
        int size = data.getAsJsonObject("settings").get("page_size").getAsInt();
        int page = Math.max(1, body.has(pageKey) ? body.get(pageKey).getAsInt() : 1);
        int from = Math.min(products.size(), (page - 1) * size);
        return products.subList(from, Math.min(products.size(), from + size));
    }

    private JsonObject product(String sku) {
        for (JsonElement element : data.getAsJsonArray("products")) {
            if (text(element, "sku").equals(sku)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray forPage(String section, String name, String pageId) {
        JsonObject byPage = data.getAsJsonObject(section).getAsJsonObject(name);
        return byPage.has(pageId) ? byPage.getAsJsonArray(pageId) : null;
    }

    /**
     * Compares dotted versions number by number ("2.1.0" > "2.0.9" > ""); other characters count
     * as nothing.
     */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int n = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (m != n) {
                return m - n;
            }
        }
        return 0;
    }

    static String text(JsonElement object, String name) {
        JsonObject o = object.getAsJsonObject();
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
