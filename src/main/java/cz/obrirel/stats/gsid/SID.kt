package cz.obrirel.stats.gsid

/**
 * Data class for Sid service;
 *
 * 1. ``sidCookie``: return back the complete value of the SID;
 * 2. ``localUpdateTime``: return the time that the SID was retrieved/stored locally;
 * 3. ``originPackageId``: return the `packageId` that was used for retrieving this specific
 *   SID entry.
 */
data class SID(
    val sidCookie: String,
    val localUpdateTime: Long,
    val originPackageId: String
) {
    /** Empty SID instance */
    val isEmpty: Boolean = sidCookie.isEmpty()

    /** Not empty SID instance */
    val isNotEmpty: Boolean = !isEmpty

    /** Parsed SID content after "sid=" prefix */
    val sidValue = sidCookie.split(";").firstOrNull()?.removePrefix("sid=").orEmpty()

    private val values = mutableMapOf<String, String>().apply {
        // A blank value leaves the map empty, so every getter returns its default.
        if (sidValue.isBlank()) return@apply

        sidValue
            .split("|")
            .forEach { value ->
                val keyValuePair = value.split("=")
                // Entries with no "=" or with more than one "=" are dropped, and a repeated key
                // keeps its last value.
                if (keyValuePair.size == 2) {
                    set(keyValuePair[0], keyValuePair[1])
                }
            }
    }

    /** Returns the `id` entry of the SID value or an empty string if not available */
    val id: String get() = values["id"].orEmpty()

    /** Returns SID creation timestamp in millis or `0` if time info not available */
    val createTimeMs: Long
        get() {
            val durationString = values["t"] ?: return 0L
            // "t" holds seconds, possibly fractional: "12.5" becomes 12500 ms, truncated toward
            // zero.
            return try {
                (durationString.toDouble() * 1000L).toLong()
            } catch (e: Exception) {
                // An unparsable value reads as 0, the same as a missing one.
                0L
            }
        }

    /** Returns SID expiration timestamp in millis or `0` if time info not available */
    val expirationTimeMs: Long
        get() {
            val durationString = values["te"] ?: return 0L
            return try {
                (durationString.toDouble() * 1000L).toLong()
            } catch (e: Exception) {
                0L
            }

        }
}
