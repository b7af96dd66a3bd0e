package cz.obrirel.kommons.rx

import io.reactivex.plugins.RxJavaPlugins

object Rx {

    /**
     * Errors RxJava cannot deliver to a subscriber go to [handler] instead of crashing the thread.
     */
    fun setDefaultErrorHandler(handler: (Throwable) -> Unit) {
        RxJavaPlugins.setErrorHandler { handler(it) }
    }
}
