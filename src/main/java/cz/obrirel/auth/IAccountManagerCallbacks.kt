package cz.obrirel.auth

/**
 * Told by SznAccountManager when a stored account changes. Every method has an empty default, so an
 * implementation overrides only what it needs.
 */
interface IAccountManagerCallbacks {
    fun onAccountRemoved(user: SznUser) {}

    /**
     * An account saved by another store than this manager's own sign-in.
     */
    fun onRemoteAccountSaved(user: SznUser) {}

    fun onAccountAuthorized(user: SznUser) {}

    fun onAccountUnauthorized(user: SznUser) {}
}
