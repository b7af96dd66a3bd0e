package cz.obrirel.auth.token.oauth

/**
 * The authorization code and the state that came back with it on the redirect URI.
 */
data class Code(val code: String, val state: String?)
