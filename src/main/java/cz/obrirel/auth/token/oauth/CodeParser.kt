package cz.obrirel.auth.token.oauth

import android.net.Uri

/**
 * Takes the authorization code out of the redirect URI the sign-in page sends the browser to.
 */
class CodeParser {

    @Throws(CodeParseException::class)
    fun parseCodeFromUrl(url: String): Code {
        val uri = Uri.parse(url)
        // The host answers a refused sign-in with an error instead of a code.
        uri.getQueryParameter("error")?.let {
            throw CodeParseException("Authorization failed: $it")
        }
        val code = uri.getQueryParameter("code")
        if (code.isNullOrEmpty()) {
            throw CodeParseException("No authorization code in the redirect")
        }
        return Code(code, uri.getQueryParameter("state"))
    }
}
