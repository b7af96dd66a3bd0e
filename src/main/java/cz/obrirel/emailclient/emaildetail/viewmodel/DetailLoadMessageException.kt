/*
 * Wraps any throwable raised while loading a message, keeping it as the cause.
 */
package cz.obrirel.emailclient.emaildetail.viewmodel

class DetailLoadMessageException(e: Throwable) : Exception(e) {
    companion object {
        /**
         * Accepts only Exception, narrower than the constructor's Throwable.
         */
        fun createInstance(e: Exception): DetailLoadMessageException {
            return DetailLoadMessageException(e)
        }
    }
}
