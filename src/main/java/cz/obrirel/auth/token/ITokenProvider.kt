package cz.obrirel.auth.token

/**
 * The sign-in host's token endpoints. Every call blocks on the network.
 */
interface ITokenProvider {
    /** Exchanges the authorization code from the redirect for tokens. */
    fun obtainToken(code: String, clientId: String, redirectUri: String): OAuthToken

    /** A new access token for a refresh token. */
    fun refreshToken(refreshToken: String): OAuthToken

    fun revokeToken(refreshToken: String)

    /** The scopes the refresh token holds. */
    fun getScopes(refreshToken: String): String

    /** Narrows the refresh token to the given scopes and returns what it holds then. */
    fun weakenToken(refreshToken: String, scopes: String): String
}
