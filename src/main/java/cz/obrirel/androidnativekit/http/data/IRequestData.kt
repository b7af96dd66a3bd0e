/*
 * Represents a request body that can be opened as a stream with a known length.
 */
package cz.obrirel.androidnativekit.http.data

import java.io.IOException

interface IRequestData {

    @Throws(IOException::class)
    fun open(): InputStreamData

    val isEmpty: Boolean

}
