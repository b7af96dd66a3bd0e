/*
 * Part of the stand-in for the FastRPC client library (see OkHttpFrpc): a decoded struct.
 */
package cz.obrirel.okhttp.frpc;

import java.util.Map;

public final class FrpcObject {

    private final Map<String, Object> members;

    FrpcObject(Map<String, Object> members) {
        this.members = members;
    }

    /** Throws when the member is missing or not an integer. */
    public long getLong(String name) {
        Object value = members.get(name);
        if (!(value instanceof Long)) {
            throw new IllegalStateException("No integer member " + name + " in " + this);
        }
        return (Long) value;
    }

    @Override
    public String toString() {
        return members.toString();
    }
}
