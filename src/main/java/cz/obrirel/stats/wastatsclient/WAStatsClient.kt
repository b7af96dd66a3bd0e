/*
 * Builds one JSON POST per event from the config's service, the event name and the current
 * SznStats ids. The request is enqueued on this client's own OkHttp instance, so logEvent returns
 * at once.
 */
package cz.obrirel.stats.wastatsclient

import android.content.Context
import cz.obrirel.stats.SznBaseEvent
import cz.obrirel.stats.SznStats
import cz.obrirel.stats.SznStatsClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Sends each event, with the signed-in user's ids, as JSON to the config's host, in the
 * background. A failed send is dropped.
 */
class WAStatsClient(@Suppress("UNUSED_PARAMETER") context: Context, private val config: WAConfig) : SznStatsClient {

    private val httpClient = OkHttpClient()

    override fun logEvent(event: SznBaseEvent) {
        // putOpt skips a null rusId or said, so those keys are absent when nobody is signed in.
        val body = JSONObject()
            .put("service", config.service)
            .put("event", event.name)
            .putOpt("rusId", SznStats.rusId)
            .putOpt("said", SznStats.said)
        // host.url is read for each request, so a change to the cz.obrirel.server property applies
        // from the next event.
        val request = Request.Builder()
            .url(config.host.url)
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}
            override fun onResponse(call: Call, response: Response) {
                // The body is closed to release the connection; the status code is not looked at.
                response.close()
            }
        })
    }
}
