/*
 * Part of the stand-in for the FastRPC client library (see OkHttpFrpc): reads a FastRPC binary
 * method response (protocol 1.0 to 3.0) whose value is a struct. Values: integers, strings and
 * structs.
 */
package cz.obrirel.okhttp.frpc;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FrpcDecoder {

    private final InputStream in;
    private int major;

    private FrpcDecoder(InputStream in) {
        this.in = in;
    }

    /** A fault answer is thrown as an IOException with its code and message. */
    public static FrpcObject decode(InputStream in) throws IOException {
        FrpcDecoder decoder = new FrpcDecoder(in);
        if (decoder.read() != FrpcEncoder.MAGIC_1 || decoder.read() != FrpcEncoder.MAGIC_2) {
            throw new IOException("Not FastRPC data");
        }
        decoder.major = decoder.read();
        decoder.read();
        int type = decoder.read() >> 3;
        if (type == FrpcEncoder.FAULT) {
            Object code = decoder.value();
            throw new IOException("FastRPC fault " + code + ": " + decoder.value());
        }
        if (type != FrpcEncoder.METHOD_RESPONSE) {
            throw new IOException("Not a FastRPC method response: type " + type);
        }
        Object value = decoder.value();
        if (!(value instanceof Map)) {
            throw new IOException("The FastRPC response is not a struct: " + value);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> struct = (Map<String, Object>) value;
        return new FrpcObject(struct);
    }

    private Object value() throws IOException {
        int first = read();
        int type = first >> 3;
        int length = (first & 7) + 1;
        switch (type) {
            case FrpcEncoder.INT:
                long raw = number(length);
                // 3.0 stores it zigzag-coded; 1.0 as a signed number of up to four bytes.
                return major >= 3 ? (raw >>> 1) ^ -(raw & 1) : raw << (64 - 8 * length) >> (64 - 8 * length);
            case FrpcEncoder.INT_POSITIVE:
                return number(length);
            case FrpcEncoder.INT_NEGATIVE:
                return -number(length);
            case FrpcEncoder.STRING:
                return new String(bytes((int) number(length)), StandardCharsets.UTF_8);
            case FrpcEncoder.STRUCT:
                long count = number(length);
                Map<String, Object> struct = new LinkedHashMap<>();
                for (long i = 0; i < count; i++) {
                    String name = new String(bytes(read()), StandardCharsets.UTF_8);
                    struct.put(name, value());
                }
                return struct;
            default:
                throw new IOException("Unsupported FastRPC type " + type);
        }
    }

    /** An unsigned number of length bytes, low byte first. */
    private long number(int length) throws IOException {
        long value = 0;
        for (int i = 0; i < length; i++) {
            value |= (long) read() << (8 * i);
        }
        return value;
    }

    private byte[] bytes(int length) throws IOException {
        byte[] data = in.readNBytes(length);
        if (data.length < length) {
            throw new EOFException();
        }
        return data;
    }

    private int read() throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }
}
