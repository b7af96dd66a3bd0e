package cz.obrirel.androidnativekit.http

/**
 * Pairs a success or failure with the attempt number that produced it.
 */
data class ResponseResult(
    val response: Result<Any?>,
    val attempt: Int
)
