package cz.obrirel.auth

/**
 * A version of the stored account format that an app asks accounts to have reached.
 */
enum class VersionCompatibilityCheck(val version: Int) {
    V917(917)
}
