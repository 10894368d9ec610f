/*
 * Records every request in requests before choosing a reply, so a test can check what the app sent
 * even to a path with no route. Replies are looked up by exact raw path, are set with respond
 * before the request is made, and are served on a cached thread pool with an optional delay. The
 * constructor installs an HttpClient whose clients move requests for the app host to this server's
 * port, and close puts null back. Each server must be closed, or later tests keep sending to a
 * stopped port.
 */
package com.miralix.baselibs;

import com.miralix.baselibs.config.AppConstants;
import com.miralix.baselibs.oknetwork.HttpRequest;
import com.miralix.baselibs.oknetwork.utils.HttpClient;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A local HTTP server on an ephemeral loopback port that answers set paths and records every
 * request. It also gives HttpClient fresh clients that send the app host's requests here.
 */
public final class TestServer implements AutoCloseable {

    public static final class Recorded {
        public String method;
        public String path;
        /**
         * Holds the raw query without the '?', or null when the request URI has none.
         */
        public String query;
        public Headers headers;
        /**
         * Holds every byte of the request body, and is empty, not null, for requests without one.
         */
        public byte[] body;

        public String body() {
            // Always decodes as UTF-8, whatever charset the request declared.
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private static final class Route {
        int status;
        byte[] body;
        /**
         * The handler sleeps this many milliseconds on its pool thread before replying; 0 means
         * reply at once.
         */
        long delayMs;
    }

    private final HttpServer server;
    /**
     * A cached pool gives each exchange its own thread, so a delayed route does not hold up other
     * requests.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    public final List<Recorded> requests = new CopyOnWriteArrayList<>();

    public TestServer() throws IOException {
        // Port 0 lets the system pick a free port, read back later from getAddress. A backlog of 0
        // asks for the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Recorded recorded = new Recorded();
                recorded.method = exchange.getRequestMethod();
                // The raw path is the route key. The query is left out, so "/a?x=1" is served by
                // the route for "/a", and a percent-encoded path must be registered in its encoded
                // form.
                recorded.path = exchange.getRequestURI().getRawPath();
                recorded.query = exchange.getRequestURI().getRawQuery();
                recorded.headers = exchange.getRequestHeaders();
                recorded.body = readAll(exchange.getRequestBody());
                requests.add(recorded);
                Route route = routes.get(recorded.path);
                if (route == null) {
                    // A length of -1 sends the headers with no body. Unknown paths still end up in
                    // requests, because recording happens first.
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                try {
                    // An interrupt, for example from shutdownNow in close, cuts the delay short,
                    // and the reply is still attempted.
                    Thread.sleep(route.delayMs);
                } catch (InterruptedException ignored) {
                }
                if (recorded.method.equals("HEAD")) {
                    // A HEAD reply sends no body but reports the route's length by hand; a body of
                    // "abc" gives Content-Length 3.
                    exchange.getResponseHeaders().set("Content-Length", String.valueOf(route.body.length));
                    exchange.sendResponseHeaders(route.status, -1);
                } else {
                    // For HttpServer, 0 would mean a chunked body of unknown length, so an empty
                    // body is sent as -1. A 5-byte body is declared as length 5.
                    exchange.sendResponseHeaders(route.status, route.body.length == 0 ? -1 : route.body.length);
                    exchange.getResponseBody().write(route.body);
                }
                exchange.close();
            }
        });
        server.start();
        routeAppHost();
    }

    public TestServer respond(String path, int status, String body) {
        // The string is encoded as UTF-8 and served with no delay.
        return respond(path, status, body.getBytes(StandardCharsets.UTF_8), 0);
    }

    public TestServer respond(String path, int status, byte[] body, long delayMs) {
        Route route = new Route();
        route.status = status;
        route.body = body;
        route.delayMs = delayMs;
        // Registering the same path again replaces its route. Returning this lets several respond
        // calls be chained.
        routes.put(path, route);
        return this;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public Recorded last(String path) {
        // Scans from the newest request backwards, so it returns the latest request to that path,
        // or null if there was none.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /**
     * A fresh HttpClient (no custom client cached yet) whose clients point the app host here.
     */
    private void routeAppHost() {
        // The app host is parsed once here. Only requests whose host and port both match it are
        // redirected.
        final HttpUrl appHost = HttpUrl.parse(AppConstants.getHostAddress());
        final int port = server.getAddress().getPort();
        final Interceptor rewrite = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();
                // Only the port is changed, while host and scheme stay as they were. A request
                // therefore reaches this server only when the app host already names this machine
                // over plain HTTP.
                if (url.host().equals(appHost.host()) && url.port() == appHost.port()) {
                    request = request.newBuilder().url(url.newBuilder().port(port).build()).build();
                }
                return chain.proceed(request);
            }
        };
        // Every getter builds a new client from the library's own one, with the rewrite added as
        // an application interceptor. The rewrite thus runs before any connection is opened, for
        // plain and custom clients alike.
        TestApp.setStatic(HttpClient.class, "instance", new HttpClient() {
            @Override
            public OkHttpClient getClient() {
                return super.getClient().newBuilder().addInterceptor(rewrite).build();
            }

            @Override
            public OkHttpClient getCustomClient(HttpRequest request) {
                return super.getCustomClient(request).newBuilder().addInterceptor(rewrite).build();
            }

            @Override
            public OkHttpClient getCustomNotClient(HttpRequest request) {
                return super.getCustomNotClient(request).newBuilder().addInterceptor(rewrite).build();
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        // Reads in 8 KB chunks until the stream ends, so bodies of any size are recorded whole.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        // stop(0) closes at once without waiting for exchanges. shutdownNow then interrupts
        // handlers still sleeping on a delay.
        server.stop(0);
        executor.shutdownNow();
        // later tests get HttpClient's own clients again, which send to the app host
        TestApp.setStatic(HttpClient.class, "instance", null);
    }
}
