package cz.obrirel.auth.token.oauth

/**
 * The redirect URI carried no usable authorization code.
 */
class CodeParseException(message: String) : Exception(message)
