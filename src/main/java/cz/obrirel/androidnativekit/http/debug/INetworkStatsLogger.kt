/*
 * Receives request and response sizes from RetryableOkHttpRequest; logFrpcStats is given the URL
 * first and the FRPC method name second.
 */
package cz.obrirel.androidnativekit.http.debug

interface INetworkStatsLogger {
    fun logFrpcStats(key: String, url: String, sent: Long, received: Long)
    fun logStats(method: String, sent: Long, received: Long)
}
