package cz.obrirel.auth

/**
 * How SznAccountManager.authorizeHttpClient puts the access token on a request.
 */
enum class SznAuthMethod {
    /** "Authorization: Bearer <token>" */
    Bearer
}
