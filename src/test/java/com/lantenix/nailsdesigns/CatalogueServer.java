package com.lantenix.nailsdesigns;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the catalogue stand-in (stubs/catalogue) on loopback port 8765, where the app's string
 * resources point. A test may replace a file's text or make a path fail.
 */
public final class CatalogueServer {

    private static HttpServer server;
    private static final Map<String, String> replaced = new ConcurrentHashMap<>();

    private CatalogueServer() {
    }

    public static synchronized void start() throws IOException {
        replaced.clear();
        if (server != null) {
            return;
        }
        Path root = Paths.get("stubs").toAbsolutePath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8765), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = root.resolve(path.substring(1)).normalize();
            byte[] body = replaced.containsKey(path) ? replaced.get(path).getBytes(StandardCharsets.UTF_8)
                    : file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Serves the text at the path (such as /catalogue/version.txt) in place of its file. */
    public static void replace(String path, String text) {
        replaced.put(path, text);
    }
}
