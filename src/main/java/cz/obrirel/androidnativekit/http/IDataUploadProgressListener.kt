/*
 * Receives progress reports while a request body is being uploaded.
 */
package cz.obrirel.androidnativekit.http

interface IDataUploadProgressListener {
    fun onRequestDataSent(chunk: Long, sent: Long, total: Long)
}
