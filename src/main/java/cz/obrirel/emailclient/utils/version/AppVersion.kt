package cz.obrirel.emailclient.utils.version

/**
 * App version holder helper class
 * @property major Major version
 * @property minor Minor version
 * @property revision Revision
 * @property build Build identifier
 */
data class AppVersion(
    val major: Int,
    val minor: Int,
    val revision: Int,
    val build: Int
) {

    /**
     * Determines whether the version is empty
     * @return True for empty version, otherwise false
     */
    fun isEmpty(): Boolean {
        return major == 0 && minor == 0 && revision == 0 && build == 0
    }

    companion object {
        /**
         * Creates [AppVersion] instance from version string
         * @param version Version String
         * @return AppVersion instance
         */
        fun fromVersionString(version: String): AppVersion {
            // Mmmrrbb
            return if (version.length < 7) {
                // Too short to hold all four fields, so the version is empty.
                AppVersion(
                    0, 0, 0, 0
                )
            } else {
                // Example: "1020304" gives major 1, minor 2, revision 3, build 4. Characters past
                // seven are ignored, and a non-digit throws.
                AppVersion(
                    version.substring(0, 1).toInt(),
                    version.substring(1, 3).toInt(),
                    version.substring(3, 5).toInt(),
                    version.substring(5, 7).toInt()
                )
            }
        }
    }
}
