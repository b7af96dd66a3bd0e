package cz.obrirel.auth.token

import cz.obrirel.auth.exception.SznAuthorizationException
import cz.obrirel.auth.exception.SznOAuthException
import cz.obrirel.auth.profile.optNullableString
import cz.obrirel.auth.token.oauth.OAuthUrlBuilder
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * ITokenProvider over HTTP: form posts to the endpoints OAuthUrlBuilder names, JSON answers, OAuth
 * errors turned into SznOAuthException.
 */
internal class OAuthTokenProvider(
    private val client: OkHttpClient,
    private val urlBuilder: OAuthUrlBuilder,
    private val clientId: String
) : ITokenProvider {

    override fun obtainToken(code: String, clientId: String, redirectUri: String): OAuthToken =
        toToken(post(urlBuilder.tokenUrl,
            "grant_type" to "authorization_code", "code" to code,
            "client_id" to clientId, "redirect_uri" to redirectUri))

    override fun refreshToken(refreshToken: String): OAuthToken =
        toToken(post(urlBuilder.tokenUrl,
            "grant_type" to "refresh_token", "refresh_token" to refreshToken, "client_id" to clientId))

    override fun revokeToken(refreshToken: String) {
        post(urlBuilder.revokeUrl, "token" to refreshToken, "client_id" to clientId)
    }

    override fun getScopes(refreshToken: String): String =
        post(urlBuilder.getScopesUrl("refresh_token"),
            "refresh_token" to refreshToken, "client_id" to clientId).getString("scope")

    override fun weakenToken(refreshToken: String, scopes: String): String =
        post(urlBuilder.weakenUrl,
            "refresh_token" to refreshToken, "scope" to scopes, "client_id" to clientId).getString("scope")

    private fun toToken(json: JSONObject) = OAuthToken(
        accessToken = json.getString("access_token"),
        refreshToken = json.optNullableString("refresh_token", "").ifEmpty { null },
        expiresIn = json.optLong("expires_in", 0),
        scope = json.optString("scope"),
        userId = json.getInt("user_id"),
        accountName = json.getString("account_name")
    )

    private fun post(url: String, vararg params: Pair<String, String>): JSONObject {
        val body = FormBody.Builder().apply { params.forEach { (key, value) -> add(key, value) } }.build()
        client.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            val json = if (text.isBlank()) JSONObject() else runCatching { JSONObject(text) }
                .getOrElse { if (response.isSuccessful) throw it else JSONObject() }
            if (!response.isSuccessful) {
                if (json.has("error")) {
                    throw SznOAuthException(json.getString("error"),
                        json.optNullableString("error_description", "").ifEmpty { null },
                        json.optNullableString("error_uri", "").ifEmpty { null })
                }
                throw SznAuthorizationException("HTTP ${response.code} from $url")
            }
            return json
        }
    }
}
