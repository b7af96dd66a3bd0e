/*
 * Running totals of HTTP requests and bytes. toString prints the count, then the sent and received
 * sizes formatted by ApplicationStorage.sizeToString.
 */
package cz.obrirel.emailclient.debug.logger

import cz.obrirel.emailclient.storage.ApplicationStorage

data class HttpRequestStats(
    val requestCount: Int,
    val writeSizeBytes: Long,
    val readSizeBytes: Long,
) {
    override fun toString(): String {
        return "RC=$requestCount, ⬆ \uFE0F${ApplicationStorage.sizeToString(writeSizeBytes)}, ⬇ ${ApplicationStorage.sizeToString(readSizeBytes)}"
    }
}
