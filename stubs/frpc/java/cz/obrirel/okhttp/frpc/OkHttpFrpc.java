/*
 * Stand-in for the FastRPC client library that the app imports (cz.obrirel.okhttp.frpc), which is
 * not to be had here. Only the members the app calls, doing the real FastRPC binary encoding.
 */
package cz.obrirel.okhttp.frpc;

import java.util.Map;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class OkHttpFrpc {

    static final MediaType CONTENT_TYPE = MediaType.get("application/x-frpc");

    private OkHttpFrpc() {
    }

    /** A POST to url that calls method with params as its one (struct) parameter. */
    public static Request call(String url, String method, Map<String, ?> params) {
        return new Request.Builder()
                .url(url)
                .header("Accept", CONTENT_TYPE.toString())
                .post(RequestBody.create(FrpcEncoder.call(method, params), CONTENT_TYPE))
                .build();
    }
}
