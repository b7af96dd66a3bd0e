package cz.obrirel.emailclient.utils.instanceId

import android.content.Context
import java.util.UUID

/**
 * Provide app instance-exclusive id for crashlytics. A random id is created and stored for each user id.
 */
class CrashlyticsIdProvider(val context: Context) {

    companion object {
        const val PREFERENCES = "CrashlyticsIdPreferences"
    }

    private val prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * The same userId yields the same id across launches. A new UUID is made only when none is
     * stored for it.
     */
    fun getCrashlyticsId(userId: Int): String {
        return prefs.getString(userId.toString(), null)
            ?: createCrashlyticsId(userId)
    }

    private fun createCrashlyticsId(userId: Int): String {
        return UUID.randomUUID().toString().also {
            prefs.edit().putString(userId.toString(), it).apply()
        }
    }
}
