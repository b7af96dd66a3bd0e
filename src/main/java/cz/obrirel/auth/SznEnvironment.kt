package cz.obrirel.auth

/**
 * The sign-in host and the path of its OAuth endpoints (OAuthUrlBuilder joins them).
 */
class SznEnvironment(val host: String, val path: String) {
    companion object {
        /**
         * The setting cz.obrirel.server points the sign-in host at a stand-in.
         */
        fun production(): SznEnvironment = SznEnvironment(
            System.getProperty("cz.obrirel.server")?.let { "$it/auth" } ?: "https://login.example",
            "/api/v1/oauth/"
        )
    }
}
