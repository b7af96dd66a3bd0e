/*
 * Sends one asynchronous OkHttp GET to the kill-switch API and reports the parsed result to an
 * IResponseListener. execute marks the task running, builds the URL from the app name, store, OS
 * version and app version code, and queues the call. ResponseCallback clears the running flag
 * before calling onResponse or onRequestFail. A listener can therefore start a new task from
 * inside the callback.
 */
package cz.obrirel.killswitch;

import android.content.Context;
import android.os.Build;

import cz.obrirel.killswitch.model.AbstractResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

class KillswitchTask {

    private static final String API_VERSION = "1";
    /**
     * Produces "application/json;version=1", which asks the server for version 1 of the response
     * format.
     */
    private static final String ACCEPT_HEADER = "application/json;version=" + API_VERSION;
    private static final String OS = "android";

    /**
     * Volatile because it is set on the caller's thread and cleared on OkHttp's callback thread,
     * while isRunning may be read from either.
     */
    private volatile boolean mRunning;

    private IResponseListener mListener;
    private Context mContext;

    KillswitchTask(IResponseListener listener, Context context) {
        mListener = listener;
        // Keeps only the application context, because the context is used while the request runs
        // in the background.
        mContext = context.getApplicationContext();
    }

    public void execute(String appName, String lang, Killswitch.Store store) {
        // Set before the call is queued, so a checkAppState that overlaps the request sees the
        // task as busy.
        mRunning = true;

        String url = buildURL(appName, store).toString();

        Request req = new Request.Builder()
                .url(url)
                .header("Accept", ACCEPT_HEADER)
                .header("Accept-Language", lang)
                .build();

        // A new client is built for each execute call, and no timeouts are configured.
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(req);
        call.enqueue(new ResponseCallback());
    }

    /**
     * Scheme, host, port and path come from the base URL. The query looks like
     * app=<name>&store=google&os=android&os_version=<SDK_INT>&app_version=<code>. The setting
     * cz.obrirel.server, when set, replaces the host.
     */
    private HttpUrl buildURL(String appName, Killswitch.Store store) {
        String server = System.getProperty("cz.obrirel.server");
        String baseUrl = server != null ? server + "/killswitch"
                : Killswitch.sForceTestEnvironment
                ? "https://api.killswitch.test.example"
                : "https://api.killswitch.example";
        HttpUrl url = HttpUrl.parse(baseUrl);
        // Only the scheme, host, port and path are copied from the base URL. Any query in it is
        // dropped before the five parameters are added.
        return new HttpUrl.Builder()
                .scheme(url.scheme())
                .host(url.host())
                .port(url.port())
                .encodedPath(url.encodedPath())
                .addQueryParameter("app", appName)
                .addQueryParameter("store", store.toString())
                .addQueryParameter("os", OS)
                .addQueryParameter("os_version", String.valueOf(Build.VERSION.SDK_INT))
                .addQueryParameter("app_version", String.valueOf(Killswitch.getVersionCode(mContext)))
                .build();
    }

    public boolean isRunning() {
        return mRunning;
    }

    interface IResponseListener {
        void onResponse(AbstractResponse response);
        void onRequestFail(Exception e);
    }

    private class ResponseCallback implements Callback {

        @Override
        public void onFailure(Call call, IOException e) {
            // Cleared before the listener runs, so Killswitch can treat the task as finished even
            // while the failure is being handled.
            mRunning = false;
            if (mListener != null) {
                mListener.onRequestFail(e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            mRunning = false;
            try {
                // The HTTP status is not inspected. Any body is parsed as JSON, and a bad body or
                // an error thrown by initFromResponse goes to onRequestFail.
                AbstractResponse apiResponse = AbstractResponse.initFromResponse(new JSONObject(response.body().string()));
                if (mListener != null) {
                    mListener.onResponse(apiResponse);
                }
            } catch (Exception e) {
                if (mListener != null) {
                    mListener.onRequestFail(e);
                }
            }
        }
    }
}
