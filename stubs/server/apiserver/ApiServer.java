// Project stand-in for the app's unavailable API server: serves chapters.json, sections.json and
// settings.json from a data folder at juvenile_act/api/api.php?method=..., on 127.0.0.1 only.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.concurrent.Executors;

public class ApiServer {

    public static HttpServer start(final File dataDir, int port) throws IOException {
        final HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/juvenile_act/api/api.php", exchange -> {
            // Decoded query; the context also matches longer paths, which get 404 here.
            String fileName = fileFor(queryParam(exchange.getRequestURI().getQuery(), "method"));
            if (!"/juvenile_act/api/api.php".equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, error("not found"));
            } else if (fileName == null) {
                send(exchange, 400, error("missing or unknown method"));
            } else {
                try {
                    send(exchange, 200, Files.readAllBytes(new File(dataDir, fileName).toPath()));
                } catch (NoSuchFileException e) {
                    send(exchange, 404, error("data file not found: " + fileName));
                }
            }
        });
        server.createContext("/", exchange -> send(exchange, 404, error("not found")));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    static String fileFor(String method) {
        if ("getChapters".equals(method)) return "chapters.json";
        if ("getSections".equals(method)) return "sections.json";
        if ("getAppSettings".equals(method)) return "settings.json";
        return null;
    }

    static String queryParam(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
        return null;
    }

    static byte[] error(String message) {
        return ("{\"error\": \"" + message + "\"}").getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) throw new IllegalArgumentException("usage: ApiServer DATA_DIR [PORT]");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        HttpServer server = start(new File(args[0]), port);
        System.out.println("ApiServer listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
