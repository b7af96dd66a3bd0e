package cz.obrirel.androidnativekit.http.factory

import cz.obrirel.androidnativekit.http.IHttpRequest
import cz.obrirel.androidnativekit.http.IHttpRequestCallbacks

/**
 * Creates an IHttpRequest that reports its events to the given callbacks object.
 */
interface HttpRequestInstanceFactory {
    fun createInstance(callbacks: IHttpRequestCallbacks): IHttpRequest
}
