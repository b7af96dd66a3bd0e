/*
 * Declares a sink for thrown exceptions and string-valued custom keys.
 */
package cz.obrirel.emailclient.configuration

interface IErrorLogger {
    fun logException(error: Throwable)
    fun setCustomKey(key: String, number: String)
}
