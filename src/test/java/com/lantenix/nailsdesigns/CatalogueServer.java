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
 * resources point. A test may replace a file's text. The server and the replaced texts are kept in
 * the system properties, so that test classes in other Robolectric sandboxes share them.
 */
public final class CatalogueServer {

    private static final String SERVER = "catalogue.server";
    private static final String REPLACED = "catalogue.replaced";

    private CatalogueServer() {
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> replaced() {
        return (Map<String, String>) System.getProperties().computeIfAbsent(REPLACED, key -> new ConcurrentHashMap<>());
    }

    public static synchronized void start() throws IOException {
        replaced().clear();
        if (System.getProperties().get(SERVER) != null) {
            return;
        }
        Path root = Paths.get("stubs").toAbsolutePath();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8765), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = root.resolve(path.substring(1)).normalize();
            String text = replaced().get(path);
            byte[] body = text != null ? text.getBytes(StandardCharsets.UTF_8)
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
        System.getProperties().put(SERVER, server);
    }

    public static synchronized void stop() {
        HttpServer server = (HttpServer) System.getProperties().remove(SERVER);
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the text at the path (such as /catalogue/version.txt) in place of its file. */
    public static void replace(String path, String text) {
        replaced().put(path, text);
    }
}
