/*
 * Holds a request body in memory as a byte array.
 */
package cz.obrirel.androidnativekit.http.data

import java.io.ByteArrayInputStream

class ByteData(val data: ByteArray) : IRequestData {

    /**
     * Each call wraps a new stream over the same array, so the data can be read again for every
     * attempt.
     */
    override fun open() = InputStreamData(ByteArrayInputStream(data), data.size.toLong())

    override val isEmpty: Boolean
        get() = data.isEmpty()

}
