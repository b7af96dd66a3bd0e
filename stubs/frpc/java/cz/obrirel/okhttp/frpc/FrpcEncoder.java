/*
 * Part of the stand-in for the FastRPC client library (see OkHttpFrpc): writes FastRPC 2.1 binary
 * messages. Values: integers (Integer, Long), strings and structs (Map<String, ?>).
 */
package cz.obrirel.okhttp.frpc;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class FrpcEncoder {

    static final int MAGIC_1 = 0xCA;
    static final int MAGIC_2 = 0x11;
    // Type ids sit in the top five bits of a value's first byte, the low three bits carry a length.
    static final int INT = 1;
    static final int STRING = 4;
    static final int INT_POSITIVE = 7;
    static final int INT_NEGATIVE = 8;
    static final int STRUCT = 10;
    static final int METHOD_CALL = 13;
    static final int METHOD_RESPONSE = 14;
    static final int FAULT = 15;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private FrpcEncoder() {
        out.write(MAGIC_1);
        out.write(MAGIC_2);
        out.write(2);
        out.write(1);
    }

    static byte[] call(String method, Object... params) {
        FrpcEncoder encoder = new FrpcEncoder();
        byte[] name = method.getBytes(StandardCharsets.UTF_8);
        encoder.out.write(METHOD_CALL << 3);
        encoder.out.write(name.length);
        encoder.out.writeBytes(name);
        for (Object param : params) {
            encoder.value(param);
        }
        return encoder.out.toByteArray();
    }

    static byte[] response(Object value) {
        FrpcEncoder encoder = new FrpcEncoder();
        encoder.out.write(METHOD_RESPONSE << 3);
        encoder.value(value);
        return encoder.out.toByteArray();
    }

    private void value(Object value) {
        if (value instanceof Integer || value instanceof Long) {
            long number = ((Number) value).longValue();
            // The magnitude; Long.MIN_VALUE keeps its bits, which read unsigned are its magnitude.
            number(number < 0 ? INT_NEGATIVE : INT_POSITIVE, number < 0 ? -number : number);
        } else if (value instanceof String) {
            byte[] data = ((String) value).getBytes(StandardCharsets.UTF_8);
            number(STRING, data.length);
            out.writeBytes(data);
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            number(STRUCT, map.size());
            for (Map.Entry<?, ?> member : map.entrySet()) {
                byte[] name = member.getKey().toString().getBytes(StandardCharsets.UTF_8);
                out.write(name.length);
                out.writeBytes(name);
                value(member.getValue());
            }
        } else {
            throw new IllegalArgumentException("No FastRPC type for " + value);
        }
    }

    /** The type byte with the number's length in bytes (less one), then the number, low byte first. */
    private void number(int type, long unsigned) {
        int length = 1;
        while (length < 8 && unsigned >>> (8 * length) != 0) {
            length++;
        }
        out.write(type << 3 | (length - 1));
        for (int i = 0; i < length; i++) {
            out.write((int) (unsigned >>> (8 * i)));
        }
    }
}
