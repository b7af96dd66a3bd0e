package cz.obrirel.auth.exception

/**
 * A sign-in or token request failed.
 */
open class SznAuthorizationException(message: String?) : Exception(message)
