/*
 * Builds OAuth endpoint URLs from a base made of the environment's host and path, and decides
 * whether a URL counts as a login URL. The base is read once, at construction. Each endpoint
 * getter then rebuilds its string on every access by appending a fixed name or query to that base.
 */
package cz.obrirel.auth.token.oauth

import android.net.Uri

import cz.obrirel.auth.SznEnvironment

class OAuthUrlBuilder(private val environment: SznEnvironment) {

    val oauthUri: String

    init {
        this.oauthUri = environment.host + environment.path
    }

    fun buildLoginUrl(serviceId: String, clientId: String, state: String, username: String?,
                      redirectUrl: String, titleId: String, lang: String): String {
        // Values are joined exactly as given, and a null username yields an empty "username="
        // parameter.
        return (oauthUri + "auth?&lang=" + lang
                + "&response_type=code"
                + "&relogin=1"
                + "&scope=" + serviceId
                + "&client_id=" + clientId
                + "&state=" + state
                + "&redirect_uri=" + redirectUrl
                + "&username=" + (username ?: "")
                + "&title=" + titleId)
    }

    val tokenUrl: String
        get() = oauthUri + "token"

    val weakenUrl: String
        get() {
            return oauthUri + "weaken"
        }

    fun getScopesUrl(grantType: String): String {
        return oauthUri + "scopes?grant_type=" + grantType
    }

    val grantUrl: String
        get() {
            return oauthUri + "grant"
        }

    val revokeUrl: String
        get() {
            return oauthUri + "revoke"
        }

    val host: String
        get() = environment.host

    // Login URLs are those on the environment host (http upgraded to https) or on any szn.cz host.
    fun isLoginUrl(url: String): Boolean {
        val secureUrl = url.replace("http://", "https://")
        return secureUrl.startsWith(environment.host, false) || isSznHost(Uri.parse(url).host)
    }

    private fun isSznHost(host: String?): Boolean {
        if (host == null) return false
        return host.equals("szn.cz", true) || host.endsWith(".szn.cz", true)
    }
}
