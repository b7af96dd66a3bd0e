/*
 * Reads a random UUID instance id from private shared preferences, or creates and stores one when
 * the key is missing, then returns that same value for this object's lifetime.
 */
package cz.obrirel.emailclient.utils.instanceId

import android.content.Context
import android.content.SharedPreferences
import cz.obrirel.auth.IInstanceIdProvider
import java.util.UUID

@Suppress("unused")
class InstanceIdProvider(val context: Context) : IInstanceIdProvider {

    /**
     * Declared before instanceId because property initializers run in order and instanceId reads
     * prefs.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    /**
     * Resolved once at construction, so getInstanceId never reads preferences again.
     */
    private val instanceId: String = prefs.getString(KEY_INSTANCE_ID, null) ?: createInstanceId(prefs)

    companion object {
        const val PREFERENCES = "instanceIdPreferences"
        const val KEY_INSTANCE_ID = "instanceId"
    }

    private fun createInstanceId(prefs: SharedPreferences): String {
        return UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_INSTANCE_ID, it).apply()
        }
    }

    override fun getInstanceId(): String = instanceId

}
