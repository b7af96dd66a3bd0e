/*
 * Pairs the outcome of one send attempt with that attempt's number.
 */
package cz.obrirel.androidnativekit.http

import okhttp3.Response

data class ResponseResult(
    val response: Result<Response>,
    val attempt: Int
)
