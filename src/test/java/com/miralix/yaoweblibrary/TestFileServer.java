/*
 * Serves an in-memory map from path to bytes through the JDK's HttpServer on a loopback port and
 * wires FileDownloader to a service built in this same process. url builds download links for that
 * port, and close unbinds FileDownloader before stopping the server. Build it before
 * FileDownloader is first used and close it with try-with-resources.
 */
package com.miralix.yaoweblibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.IBinder;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;

/**
 * Files served over HTTP on an ephemeral local port, and FileDownloader set up to fetch them: its
 * download service (the :filedownloader process one) is created and handed to Robolectric as the
 * binder Android would give on bindService (Robolectric binds no service by itself).
 */
public class TestFileServer implements AutoCloseable {

    private final HttpServer server;

    public TestFileServer(final Map<String, byte[]> files) throws Exception {
        // Port 0 lets the system pick a free port, which url reads back; backlog 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 sends the 404 with no body; lookups use the path alone, so query
            // strings are ignored.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // onBind is called directly on the created service to get the binder that the app side
        // receives.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
        // On a device the service's process has its own MessageSnapshotFlow; here the one the
        // service took over is handed back to the app side's MessageSnapshotGate.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Called last, once the binder is registered and the receiver is replaced.
        FileDownloader.setup(app);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // Unbinds before the server stops, the reverse of construction.
        FileDownloader.getImpl().unBindService();
        server.stop(0);
    }
}
