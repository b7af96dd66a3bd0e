package cz.obrirel.auth

/**
 * The account versions an app checks: an account stored with an older version is not authorized
 * and has to sign in again.
 */
class CheckedVersions(vararg val checks: VersionCompatibilityCheck) {
    fun isCompatible(accountVersion: Int): Boolean = checks.all { accountVersion >= it.version }
}
