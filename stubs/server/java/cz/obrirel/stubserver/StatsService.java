/*
 * Stand-in for the stats host (part of StubServer): keeps each event it receives (a JSON object)
 * in the data's "stats" array, so that tests can see what the app sent.
 */
package cz.obrirel.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StatsService implements HttpHandler {

    private final JSONObject data;

    StatsService(JSONObject data) {
        this.data = data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubServer.send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        try {
            JSONObject event = new JSONObject(new String(StubServer.body(exchange), StandardCharsets.UTF_8));
            synchronized (data) {
                JSONArray received = data.optJSONArray("stats");
                if (received == null) {
                    received = new JSONArray();
                    data.put("stats", received);
                }
                received.put(event);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        StubServer.send(exchange, 204, "text/plain", new byte[0]);
    }
}
