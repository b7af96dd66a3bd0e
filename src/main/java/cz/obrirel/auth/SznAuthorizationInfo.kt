package cz.obrirel.auth

/**
 * What the sign-in host knows the app by: its client id, the redirect URI the code comes back on,
 * and the host itself.
 */
data class SznAuthorizationInfo(
    val clientId: String,
    val sznOauthRedirect: String,
    val environment: SznEnvironment
)
