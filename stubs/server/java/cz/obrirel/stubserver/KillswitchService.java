/*
 * Stand-in for the kill-switch server (part of StubServer): answers the app's state check. The
 * answer is "run" unless the seed's "killswitch" object gives another one (e.g. state "kill" or
 * "info", with ttl, show_every, title, message, rule_id and actions), which is sent as it is.
 */
package cz.obrirel.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.Map;
import org.json.JSONObject;

final class KillswitchService implements HttpHandler {

    /** Seconds until the app asks again when the seed gives no answer. */
    private static final int RUN_TTL = 3600;

    private final JSONObject data;

    KillswitchService(JSONObject data) {
        this.data = data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!StubServer.params(exchange.getRequestURI().getRawQuery()).containsKey("app")) {
            StubServer.sendJson(exchange, 400, new JSONObject(Map.of("error", "app is missing")));
            return;
        }
        JSONObject answer;
        synchronized (data) {
            answer = data.optJSONObject("killswitch");
        }
        StubServer.sendJson(exchange, 200, answer != null ? answer : new JSONObject(Map.of("state", "run", "ttl", RUN_TTL)));
    }
}
