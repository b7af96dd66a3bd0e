package cz.obrirel.auth.utils

import java.security.MessageDigest

object SznUtils {
    /**
     * The MD5 digest of the UTF-8 text as 32 lowercase hex digits.
     */
    fun strToMD5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
