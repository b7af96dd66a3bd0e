/*
 * Stand-in for the push service's confirmation endpoint (the app's PushNotificationHandler sends
 * notifyPushMessages2 there after a push): FastRPC calls to <prefix>/RPC2 whose parameter is one
 * struct of strings and integers. Each call is kept in the data's "push" array as
 * {"method", "params"}; the answer is the struct {"status": 200, "statusMessage": "OK"}.
 */
package cz.obrirel.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PushService implements HttpHandler {

    static final String PREFIX = "/push";

    private final JSONObject data;
    private byte[] call;
    private int pos;

    PushService(JSONObject data) {
        this.data = data;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            receive(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void receive(HttpExchange exchange) throws IOException, JSONException {
        call = StubServer.body(exchange);
        // Magic CA 11, version, then the method call (type 13) with its name.
        if (call.length < 6 || (call[0] & 0xFF) != 0xCA || call[1] != 0x11 || (call[4] & 0xFF) >> 3 != 13) {
            StubServer.send(exchange, 400, "text/plain", "Not a FastRPC call".getBytes(StandardCharsets.UTF_8));
            return;
        }
        pos = 5;
        String method = string(next());
        JSONArray params = new JSONArray();
        while (pos < call.length) params.put(value());
        if (!data.has("push")) data.put("push", new JSONArray());
        data.getJSONArray("push").put(new JSONObject().put("method", method).put("params", params));
        StubServer.send(exchange, 200, "application/x-frpc", response());
    }

    private Object value() throws IOException, JSONException {
        int first = next();
        int type = first >> 3, length = (first & 7) + 1;
        switch (type) {
            case 1: case 7: return number(length);
            case 8: return -number(length);
            case 4: return string((int) number(length));
            case 10: {
                long count = number(length);
                JSONObject struct = new JSONObject();
                for (long i = 0; i < count; i++) {
                    String name = string(next());
                    struct.put(name, value());
                }
                return struct;
            }
            default: throw new IOException("Unsupported FastRPC type " + type);
        }
    }

    private long number(int length) {
        long value = 0;
        for (int i = 0; i < length; i++) value |= (long) next() << (8 * i);
        return value;
    }

    private String string(int length) {
        String s = new String(call, pos, length, StandardCharsets.UTF_8);
        pos += length;
        return s;
    }

    private int next() {
        return call[pos++] & 0xFF;
    }

    /** FastRPC 2.1 method response: the struct {status: 200, statusMessage: "OK"}. */
    private static byte[] response() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0xCA, 0x11, 2, 1, (byte) (14 << 3), (byte) (10 << 3), 2});
        member(out, "status");
        out.writeBytes(new byte[] {(byte) (7 << 3 | 1), (byte) 200, 0});
        member(out, "statusMessage");
        out.writeBytes(new byte[] {(byte) (4 << 3), 2, 'O', 'K'});
        return out.toByteArray();
    }

    private static void member(ByteArrayOutputStream out, String name) {
        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        out.write(bytes.length);
        out.writeBytes(bytes);
    }
}
