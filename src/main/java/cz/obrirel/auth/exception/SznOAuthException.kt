/*
 * Wraps an OAuth error response in a SznAuthorizationException. The string constructor maps the
 * wire error code to an OAuthError through resolveError, then delegates to the enum constructor.
 * That constructor passes the enum name as the exception message and keeps the description and URI
 * unchanged.
 */
package cz.obrirel.auth.exception

/**
 * An error occured in the OAuth interface
 *
 * See [OAuthError] for the known error codes.
 */
class SznOAuthException
    : SznAuthorizationException {
        val error: OAuthError
        val errorDescription: String?
        val errorUri: String?

        constructor(error: OAuthError, errorDescription: String?, errorUri: String?)
            : super(error.name) {
            this.error = error
            this.errorDescription = errorDescription
            this.errorUri = errorUri
        }

        constructor(errorCode: String?, errorDescription: String?, errorUri: String?)
            : this(OAuthError.resolveError(errorCode), errorDescription, errorUri)

        enum class OAuthError {
            InvalidRequest,
            InvalidClient,
            InvalidGrant,
            UnauthorizedClient,
            UnsupportedGrantType,
            InvalidScope,
            Unknown;

            companion object {

                fun resolveError(errorCode: String?): OAuthError {
                    // Matching is exact and case-sensitive, so anything unlisted, such as null,
                    // "Invalid_Request" or "access_denied", falls to Unknown, and the exception
                    // message then reads "Unknown".
                    return when (errorCode) {
                        "invalid_request" -> InvalidRequest
                        "unauthorized_client" -> UnauthorizedClient
                        "invalid_client" -> InvalidClient
                        "invalid_grant" -> InvalidGrant
                        "unsupported_grant_type" -> UnsupportedGrantType
                        "invalid_scope" -> InvalidScope
                        else -> Unknown
                    }
                }
            }
        }
    }
