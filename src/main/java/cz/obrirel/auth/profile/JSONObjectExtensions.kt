package cz.obrirel.auth.profile

import org.json.JSONObject

/**
 * Like optString, but a JSON null gives the fallback too, not the text "null".
 */
fun JSONObject.optNullableString(key: String, fallback: String): String =
    if (isNull(key)) fallback else optString(key, fallback)
