/*
 * Stand-in for the mail backend that the native engine talks to (the engine stand-in in
 * stubs/native speaks to it through the app's HTTP layer): FastRPC calls to <prefix>/RPC2, each
 * with its parameters as one JSON string and answered with one JSON string, attachment upload
 * under <prefix>/upload and self-authenticating download URLs under <prefix>/download/<key>. It answers from the seed's "mail" part and changes it:
 *   "tokens": {token: e-mail}                      (access tokens the sign-in stand-in handed out)
 *   "mail": {"mailboxes": {e-mail: {"id", "name", "labels"?, "messages", "contacts",
 *            "shared": [{"email", "sendingRight"}], "boxSizeExceeded"}}, "blobs": {hash: base64}}
 * A call needs "Authorization: Bearer <token>" of the inbox's owner or of a user it is shared with.
 * A send to a recipient that is no e-mail address is refused (status 400).
 */
package cz.obrirel.stubserver;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MailService {

    public static final String PREFIX = "/mail";

    private static final int INBOX = 258, SENT = 262, DRAFTS = 266;
    private static final Object[][] DEFAULT_LABELS = {
        {258, "inbox", "folder"}, {262, "sent", "folder"}, {266, "drafts", "folder"}, {270, "archive", "folder"},
        {274, "marked", "label"}, {282, "spam", "folder"}, {286, "trash", "folder"},
    };

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();

    private MailService(StubServer server) {
        this.server = server;
    }

    public static void mount(StubServer server) {
        MailService service = new MailService(server);
        server.route(PREFIX, service::handle);
    }

    private JSONObject mail() throws JSONException {
        if (!server.data.has("mail")) server.data.put("mail", new JSONObject());
        return server.data.getJSONObject("mail");
    }

    private JSONObject mailboxes() throws JSONException {
        JSONObject mail = mail();
        if (!mail.has("mailboxes")) mail.put("mailboxes", new JSONObject());
        return mail.getJSONObject("mailboxes");
    }

    private JSONObject section(String name) throws JSONException {
        JSONObject mail = mail();
        if (!mail.has(name)) mail.put(name, new JSONObject());
        return mail.getJSONObject(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            serve(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        synchronized (server.data) {
            if (path.startsWith("/download/")) {
                download(exchange, path.substring("/download/".length()));
                return;
            }
            String user = user(exchange);
            if (user == null) {
                StubServer.send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/upload")) {
                upload(exchange, user);
                return;
            }
            if (!path.equals("/RPC2")) {
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            byte[] request = StubServer.body(exchange);
            String method = frpcMethod(request);
            JSONObject params = new JSONObject(frpcString(request, 6 + method.length()));
            String inbox = params.optString("inbox", user);
            JSONObject box = mailboxes().optJSONObject(inbox);
            if (box == null || !mayUse(user, inbox)) {
                StubServer.send(exchange, 403, "text/plain", ("No access to " + inbox).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String refused = method.equals("user.message.send") ? malformedRecipient(params.getJSONObject("message")) : null;
            if (refused != null) {
                StubServer.send(exchange, 400, "text/plain", ("Invalid recipient " + refused).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject result = call(method, inbox, box, params);
            if (result == null) {
                StubServer.send(exchange, 404, "text/plain", ("Unknown method " + method).getBytes(StandardCharsets.UTF_8));
            } else {
                StubServer.send(exchange, 200, "application/x-frpc", frpcResponse(result.toString()));
            }
        }
    }

    /** The method name of a FastRPC call: its length at byte 5, the name from byte 6. */
    private static String frpcMethod(byte[] call) throws IOException {
        if (call.length < 6 || (call[0] & 0xFF) != 0xCA || call[1] != 0x11 || (call[4] & 0xFF) != 0x68) {
            throw new IOException("Not a FastRPC call");
        }
        return new String(call, 6, call[5] & 0xFF, StandardCharsets.UTF_8);
    }

    /** The FastRPC string value at pos (type 4, 1 to 8 little-endian length bytes). */
    private static String frpcString(byte[] data, int pos) throws IOException {
        int type = data[pos] & 0xFF;
        if (type >> 3 != 4) throw new IOException("FastRPC: string expected");
        long length = 0;
        for (int i = 0; i <= (type & 7); i++) length |= (long) (data[pos + 1 + i] & 0xFF) << (8 * i);
        return new String(data, pos + 2 + (type & 7), (int) length, StandardCharsets.UTF_8);
    }

    /** A FastRPC method response holding one string. */
    private static byte[] frpcResponse(String text) {
        byte[] value = text.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[10 + value.length];
        byte[] head = {(byte) 0xCA, 0x11, 0x02, 0x01, 0x70, 0x20 | 3};
        System.arraycopy(head, 0, out, 0, head.length);
        for (int i = 0; i < 4; i++) out[6 + i] = (byte) (value.length >> (8 * i));
        System.arraycopy(value, 0, out, 10, value.length);
        return out;
    }

    /** The user of the request's bearer token, or null. */
    private String user(HttpExchange exchange) throws JSONException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        JSONObject tokens = server.data.optJSONObject("tokens");
        if (auth == null || !auth.startsWith("Bearer ") || tokens == null) return null;
        String user = tokens.optString(auth.substring("Bearer ".length()), "");
        return user.isEmpty() ? null : user;
    }

    private boolean mayUse(String user, String inbox) throws JSONException {
        if (user.equals(inbox)) return true;
        JSONArray shared = mailboxes().getJSONObject(user).optJSONArray("shared");
        for (int i = 0; shared != null && i < shared.length(); i++) {
            if (inbox.equals(shared.getJSONObject(i).getString("email"))) return true;
        }
        return false;
    }

    private JSONObject call(String method, String inbox, JSONObject box, JSONObject params) throws JSONException {
        JSONObject result = new JSONObject();
        switch (method) {
            case "user.listLabels":
                return result.put("labels", labels(box));
            case "user.listMessages": {
                JSONArray out = new JSONArray();
                for (JSONObject m : messages(box)) out.put(withUrls(m));
                return result.put("messages", out);
            }
            case "user.message.update":
                for (JSONObject m : byIds(box, params.getJSONArray("ids"))) {
                    if (params.has("unread")) m.put("unread", params.getBoolean("unread"));
                    if (params.has("addLabel") && !hasLabel(m, params.getInt("addLabel"))) {
                        m.getJSONArray("labels").put(params.getInt("addLabel"));
                    }
                    if (params.has("removeLabel")) removeLabel(m, params.getInt("removeLabel"));
                }
                return result;
            case "user.message.move":
                for (JSONObject m : byIds(box, params.getJSONArray("ids"))) m.put("folder", params.getInt("folder"));
                return result;
            case "user.message.delete":
                for (JSONObject m : byIds(box, params.getJSONArray("ids"))) remove(box, m.getLong("id"));
                return result;
            case "user.draft.save": {
                JSONObject draft = params.getJSONObject("message");
                remove(box, draft.optLong("id", -1));
                draft.put("folder", DRAFTS).put("draft", true).put("unread", false);
                return result.put("id", add(box, draft));
            }
            case "user.message.send":
                return result.put("id", send(inbox, box, params.getJSONObject("message")));
            case "user.search":
                return result.put("messages", search(box, params.getString("query"), params.optInt("offset"), params.optInt("limit")));
            case "user.abook.listPersons":
                return result.put("persons", box.optJSONArray("contacts") != null ? box.getJSONArray("contacts") : new JSONArray());
            case "user.multiuser.listSlaves": {
                JSONArray out = new JSONArray();
                JSONArray shared = box.optJSONArray("shared");
                for (int i = 0; shared != null && i < shared.length(); i++) {
                    JSONObject s = shared.getJSONObject(i);
                    JSONObject other = mailboxes().optJSONObject(s.getString("email"));
                    if (other == null) continue;
                    out.put(new JSONObject().put("id", other.getLong("id")).put("email", s.getString("email"))
                            .put("sendingRight", s.optInt("sendingRight")));
                }
                return result.put("inboxes", out);
            }
            case "user.getAttributes":
                return result.put("name", box.optString("name")).put("boxSizeExceeded", box.optBoolean("boxSizeExceeded"));
            case "user.push.register": {
                if (!box.has("pushRegistrations")) box.put("pushRegistrations", new JSONArray());
                JSONArray registrations = box.getJSONArray("pushRegistrations");
                for (int i = registrations.length() - 1; i >= 0; i--) {
                    if (params.getString("instanceId").equals(registrations.getJSONObject(i).getString("instanceId"))) registrations.remove(i);
                }
                params.remove("inbox");
                registrations.put(params);
                return result;
            }
            default:
                return null;
        }
    }

    private JSONArray labels(JSONObject box) throws JSONException {
        if (box.has("labels")) return box.getJSONArray("labels");
        JSONArray labels = new JSONArray();
        for (Object[] l : DEFAULT_LABELS) {
            labels.put(new JSONObject().put("id", l[0]).put("name", l[1]).put("type", l[2]).put("builtIn", true));
        }
        return labels;
    }

    private static List<JSONObject> messages(JSONObject box) throws JSONException {
        if (!box.has("messages")) box.put("messages", new JSONArray());
        JSONArray all = box.getJSONArray("messages");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) out.add(all.getJSONObject(i));
        return out;
    }

    private static List<JSONObject> byIds(JSONObject box, JSONArray ids) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : messages(box)) {
            for (int i = 0; i < ids.length(); i++) {
                if (m.getLong("id") == ids.getLong(i)) out.add(m);
            }
        }
        return out;
    }

    private static boolean hasLabel(JSONObject m, int label) throws JSONException {
        JSONArray labels = m.getJSONArray("labels");
        for (int i = 0; i < labels.length(); i++) if (labels.getInt(i) == label) return true;
        return false;
    }

    private static void removeLabel(JSONObject m, int label) throws JSONException {
        JSONArray labels = m.getJSONArray("labels");
        for (int i = labels.length() - 1; i >= 0; i--) if (labels.getInt(i) == label) labels.remove(i);
    }

    private static void remove(JSONObject box, long id) throws JSONException {
        JSONArray all = box.getJSONArray("messages");
        for (int i = all.length() - 1; i >= 0; i--) if (all.getJSONObject(i).getLong("id") == id) all.remove(i);
    }

    /** Adds a message with a new id of the mailbox; returns the id. */
    private static long add(JSONObject box, JSONObject message) throws JSONException {
        long id = 1;
        for (JSONObject m : messages(box)) id = Math.max(id, m.getLong("id") + 1);
        message.put("id", id);
        if (!message.has("labels")) message.put("labels", new JSONArray());
        box.getJSONArray("messages").put(message);
        return id;
    }

    /** The first recipient that is no e-mail address (a send to it is refused), or null. */
    private static String malformedRecipient(JSONObject message) throws JSONException {
        for (String field : new String[] {"to", "cc", "bcc"}) {
            JSONArray recipients = message.optJSONArray(field);
            for (int i = 0; recipients != null && i < recipients.length(); i++) {
                String email = recipients.getJSONObject(i).optString("email");
                if (!email.matches("[^@\\s]+@[^@\\s]+")) return email;
            }
        }
        return null;
    }

    /** Into the sender's Sent (the draft goes), and into the Inbox of every recipient kept here. */
    private long send(String inbox, JSONObject box, JSONObject message) throws JSONException {
        remove(box, message.optLong("id", -1));
        long now = System.currentTimeMillis();
        JSONObject sent = new JSONObject(message.toString()).put("folder", SENT).put("draft", false)
                .put("unread", false).put("timestamp", now).put("labels", new JSONArray());
        long id = add(box, sent);
        List<String> delivered = new ArrayList<>();
        for (String field : new String[] {"to", "cc", "bcc"}) {
            JSONArray recipients = message.optJSONArray(field);
            for (int i = 0; recipients != null && i < recipients.length(); i++) {
                String email = recipients.getJSONObject(i).getString("email").toLowerCase(Locale.ROOT);
                JSONObject target = mailboxes().optJSONObject(email);
                if (target == null || delivered.contains(email)) continue;
                delivered.add(email);
                JSONObject copy = new JSONObject(message.toString()).put("folder", INBOX).put("draft", false)
                        .put("unread", true).put("timestamp", now).put("labels", new JSONArray()).put("bcc", new JSONArray());
                add(target, copy);
            }
        }
        return id;
    }

    private JSONArray search(JSONObject box, String query, int offset, int limit) throws JSONException {
        String q = query.toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : messages(box)) {
            String text = (m.optString("subject") + "\n" + m.optString("body") + "\n" + m.optJSONArray("from")).toLowerCase(Locale.ROOT);
            if (text.contains(q)) found.add(m);
        }
        found.sort((a, b) -> Long.compare(b.optLong("timestamp"), a.optLong("timestamp")));
        JSONArray out = new JSONArray();
        for (int i = offset; i < found.size() && (limit <= 0 || out.length() < limit); i++) out.put(withUrls(found.get(i)));
        return out;
    }

    /** A copy of the message whose attachments carry their download URLs. */
    private JSONObject withUrls(JSONObject message) throws JSONException {
        JSONObject copy = new JSONObject(message.toString());
        JSONArray attachments = copy.optJSONArray("attachments");
        for (int i = 0; attachments != null && i < attachments.length(); i++) {
            JSONObject a = attachments.getJSONObject(i);
            a.put("url", server.url() + PREFIX + "/download/" + downloadKey(a.optString("hash")));
        }
        return copy;
    }

    /** An unguessable key per stored file: the URL itself is the authorization. */
    private String downloadKey(String hash) throws JSONException {
        JSONObject keys = section("downloadKeys");
        for (Iterator<String> it = keys.keys(); it.hasNext(); ) {
            String key = it.next();
            if (keys.getString(key).equals(hash)) return key;
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String key = HexFormat.of().formatHex(bytes);
        keys.put(key, hash);
        return key;
    }

    private void download(HttpExchange exchange, String key) throws IOException, JSONException {
        String hash = section("downloadKeys").optString(key, "");
        String blob = section("blobs").optString(hash, "");
        if (hash.isEmpty() || !section("blobs").has(hash)) {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        StubServer.send(exchange, 200, "application/octet-stream", Base64.getDecoder().decode(blob));
    }

    private void upload(HttpExchange exchange, String user) throws IOException, JSONException {
        Map<String, String> query = StubServer.params(exchange.getRequestURI().getRawQuery());
        if (!mailboxes().has(query.getOrDefault("inbox", user)) || !mayUse(user, query.getOrDefault("inbox", user))) {
            StubServer.send(exchange, 403, "text/plain", new byte[0]);
            return;
        }
        byte[] data = StubServer.body(exchange);
        String hash;
        try {
            hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        section("blobs").put(hash, Base64.getEncoder().encodeToString(data));
        StubServer.sendJson(exchange, 200, new JSONObject().put("hash", hash).put("size", data.length));
    }
}
