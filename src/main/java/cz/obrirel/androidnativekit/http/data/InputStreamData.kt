package cz.obrirel.androidnativekit.http.data

import java.io.InputStream

/**
 * An opened request body: its stream and its length in bytes.
 */
class InputStreamData(val inputStream: InputStream, val dataLength: Long)
