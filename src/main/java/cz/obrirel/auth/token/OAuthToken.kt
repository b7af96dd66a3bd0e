package cz.obrirel.auth.token

/**
 * A token answer of the sign-in host. The refresh token is null when the host keeps the old one.
 */
data class OAuthToken(
    val accessToken: String,
    val refreshToken: String?,
    val expiresIn: Long,
    val scope: String,
    val userId: Int,
    val accountName: String
)
