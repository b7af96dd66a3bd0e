package cz.obrirel.emailclient.utils.flag

import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.kommons.kexts.logE
import org.json.JSONException
import org.json.JSONObject

object FlagUtils {

    /**
     * Convert a map of flags to a JSON representation.
     * @param flags map of flag keys to their value
     * @return a JSON string of the flags
     */
    @Throws(JSONException::class)
    fun flagsToJson(flags: Map<String, Boolean>): String {
        val flagsJson = JSONObject()
        flags.entries.forEach {
            flagsJson.put(it.key, it.value)
        }
        return flagsJson.toString()
    }

    /**
     * Convert a JSON representation of flags to a map.
     * @param jsonStr JSON string of the flags
     * @return a map of flag keys to their value
     */
    fun jsonToFlags(jsonStr: String): Map<String, Boolean> {
        val result: MutableMap<String, Boolean> = HashMap()
        // Blank input returns an empty map without logging anything.
        if (jsonStr.isNotBlank()) {
            try {
                val jsonObject = JSONObject(jsonStr)
                val iterator = jsonObject.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    // A value that is not a boolean throws and ends the loop. Keys read before it
                    // stay in the result, so a partial map can be returned.
                    result[key] = jsonObject.getBoolean(key)
                }
            } catch (e: Exception) {
                logE(e.toString())
                ErrorLogger.logException(e)
            }
        }
        return result
    }
}
