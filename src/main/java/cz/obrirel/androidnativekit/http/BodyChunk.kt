package cz.obrirel.androidnativekit.http

/**
 * A part of a response body: the first [size] bytes of [data] are valid.
 */
class BodyChunk(val data: ByteArray, val size: Int)
