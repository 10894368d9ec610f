package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own backend, which cannot be had: a plain JDK HTTP server on loopback
 * port {@link #PORT} (the host setting app_host_address points there), serving the paths of
 * AppConstants in the shapes the app's models parse. Answers are worked out from the request, from
 * what earlier requests did (users, codes, tokens, searches, uploads, collects, reading awards,
 * short URLs, orders: kept in memory until stop) and from the data set backend-data.json beside
 * this class (products, home tabs, banners, the news bubble, the reading award, the current app
 * version, salt settings). It runs in the JVM of the app's Robolectric run or tests:
 * {@link #start()} before, {@link #stop()} after.
 */
public final class BackendServer {

    public static final int PORT = 18080;

    private interface Route {
        Object answer(Call call) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;
    private static ExecutorService threads;
    private static Accounts accounts;

    private BackendServer() {
    }

    public static void start() throws IOException, InterruptedException {
        start(PORT);
    }

    /**
     * Starts on the port with fresh state, waiting up to two minutes while another run holds the
     * port; does nothing when already running.
     */
    public static synchronized void start(int port) throws IOException, InterruptedException {
        if (server != null) {
            return;
        }
        JsonObject data;
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        long deadline = System.currentTimeMillis() + 120000;
        HttpServer created;
        while (true) {
            try {
                created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        accounts = new Accounts(data.getAsJsonObject("settings"));
        Catalog catalog = new Catalog(data);
        Records records = new Records(accounts);
        Rewards rewards = new Rewards(data.getAsJsonObject("schedule"), accounts, records);
        String gift = data.get("gift_pack").getAsString();
        final Map<String, Route> routes = new LinkedHashMap<String, Route>();
        routes.put("/passport/verify_code", accounts::verifyCode);
        routes.put("/passport/login", accounts::login);
        routes.put("/passport/bind", accounts::bind);
        routes.put("/passport/verify_token", accounts::verifyToken);
        routes.put("/token/act", accounts::actToken);
        routes.put("/user/info", accounts::userInfo);
        routes.put("/bulletbox/gift_pack_receive", call -> accounts.giftPack(call, gift));
        routes.put("/home/page_id", catalog::pageId);
        routes.put("/home/tab_data", catalog::tabs);
        routes.put("/search/holder", catalog::holder);
        routes.put("/search/banner", catalog::banner);
        routes.put("/search/hot", catalog::hot);
        routes.put("/search/associate", catalog::associate);
        routes.put("/search/tb", catalog::searchTb);
        routes.put("/search/jd", catalog::searchJd);
        routes.put("/search/pdd", catalog::searchPdd);
        routes.put("/search/report/", catalog::report);
        routes.put("/commodity/detail", catalog::commodity);
        routes.put("/app/version", catalog::version);
        routes.put("/app/download/", call -> { catalog.download(call); return null; });
        routes.put("/h5/", call -> { catalog.page(call); return null; });
        routes.put("/upload/image", call -> records.upload(call, false));
        routes.put("/upload/images", call -> records.upload(call, true));
        routes.put("/upload/files/", call -> { records.file(call); return null; });
        routes.put("/news/collect", records::collect);
        routes.put("/news/collect/cancel", records::cancelCollect);
        routes.put("/news/ext_read", records::extRead);
        routes.put("/news/float", catalog::newsFloat);
        routes.put("/schedule/data", rewards::data);
        routes.put("/schedule/prop", rewards::prop);
        routes.put("/schedule/award", rewards::award);
        routes.put("/order/bind_customer", records::bindOrder);
        routes.put("/order/baichuan_orders", records::baichuanOrders);
        routes.put("/share/short_url", records::shortUrl);
        routes.put("/s/", call -> { records.redirect(call); return null; });
        routes.put("/share/app_open", records::shareOpen);
        routes.put("/share/news", records::event);
        routes.put("/stat/entry", records::event);
        routes.put("/ad/config", call -> data.get("ad_config"));
        created.createContext("/", exchange -> {
            try {
                Call call = new Call(exchange);
                Route route = routes.get(call.path);
                for (Map.Entry<String, Route> prefix : routes.entrySet()) {
                    if (route == null && prefix.getKey().endsWith("/") && call.path.startsWith(prefix.getKey())) {
                        route = prefix.getValue();
                    }
                }
                Object answer = route == null ? obj("status", 0, "msg", "no such path " + call.path) : route.answer(call);
                if (answer != null) {
                    call.send(route == null ? 404 : 200, "application/json; charset=utf-8",
                            GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        threads = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        created.setExecutor(threads);
        created.start();
        server = created;
        System.out.println("[backend] listening on http://127.0.0.1:" + port);
    }

    /**
     * Stops the server and forgets everything it was told.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            threads.shutdownNow();
            server = null;
            accounts = null;
        }
    }

    /**
     * The last SMS code sent to this phone number, as its owner would read it (the server also
     * logs it); null when none is pending.
     */
    public static synchronized String smsSentTo(String phone) {
        return accounts == null ? null : accounts.smsSentTo(phone);
    }

    /**
     * A JSON object from name, value pairs.
     */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
