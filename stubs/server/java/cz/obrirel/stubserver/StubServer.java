/*
 * Stand-in for the servers the app talks to (mail API, sign-in, kill switch, push, stats): one
 * small HTTP server on loopback, built on the JDK's own com.sun.net.httpserver. Each service is
 * mounted under its own path prefix; the app reaches it through the setting named by
 * SETTING (a system property holding this server's base URL), which replaces each fixed host.
 * It answers from the data it holds, seeded from a JSON file given at start.
 */
package cz.obrirel.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

public final class StubServer implements AutoCloseable {

    /** The system property through which the app's fixed hosts point at this server. */
    public static final String SETTING = "cz.obrirel.server";

    private final HttpServer http;
    /** The seed, kept and changed by the services while the server runs. */
    public final JSONObject data;

    private StubServer(int port, JSONObject seed) throws IOException {
        data = seed;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mountServices();
        http.start();
    }

    /** Starts on a free port with the given seed and points the app's setting at it. */
    public static StubServer start(JSONObject seed) throws IOException {
        StubServer server = new StubServer(0, seed);
        System.setProperty(SETTING, server.url());
        return server;
    }

    /** Each service of the stand-in mounts itself here. */
    private void mountServices() {
        route("/killswitch", new KillswitchService(data));
        route("/stats", new StatsService(data));
        MailService.mount(this);
        new SignInService(this).mount();
        route(PushService.PREFIX, new PushService(data));
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Mounts a service's handler under a path prefix. */
    public void route(String prefix, HttpHandler handler) {
        http.createContext(prefix, exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
    }

    @Override
    public void close() {
        http.stop(0);
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** The query string's (or a form body's) parameters. */
    public static Map<String, String> params(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void sendJson(HttpExchange exchange, int status, Object json) throws IOException {
        send(exchange, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the server until killed: {@code StubServer <seed.json> [port]}. */
    public static void main(String[] args) throws Exception {
        JSONObject seed = new JSONObject(Files.readString(Path.of(args[0])));
        StubServer server = new StubServer(args.length > 1 ? Integer.parseInt(args[1]) : 0, seed);
        System.out.println(server.url());
    }
}
