/*
 * Opens per-inbox shared preferences named from the account and inbox ids. For standard inboxes it
 * copies any values left in the older per-account file into the new one, then clears the old file.
 */
package cz.obrirel.emailclient

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.util.Log
import cz.obrirel.emailclient.inbox.InboxIds

object EmailAppComponents {
    const val EMAIL_PREFERENCES = "emailPreferences"

    /**
     * Synchronized so that the emptiness check and the migration run for one caller at a time.
     */
    @Synchronized
    fun getPreferences(context: Context, inboxIds: InboxIds): SharedPreferences {
        val prefs = context.getSharedPreferences(getId(inboxIds), MODE_PRIVATE)
        if (inboxIds.isStandardInbox) {
            Log.d("EmailAppComponents", "getPreferences: isStandardInbox")
            val oldPrefs = context.getSharedPreferences(getLegacyId(inboxIds), MODE_PRIVATE)
            if (!oldPrefs.isEmpty()) {
                Log.d("EmailAppComponents", "getPreferences: migrating")
                oldPrefs.migrateTo(prefs)
            }
        }
        return prefs
    }

    private fun SharedPreferences.migrateTo(prefs: SharedPreferences) {
        prefs.edit().also { editor ->
            for ((key, value) in all) {
                // Null values are skipped; any non-null type not listed below throws.
                value ?: continue
                when (value) {
                    is String -> editor.putString(key, value)
                    is Set<*> -> editor.putStringSet(key, value as Set<String>)
                    is Int -> editor.putInt(key, value)
                    is Long -> editor.putLong(key, value)
                    is Float -> editor.putFloat(key, value)
                    is Boolean -> editor.putBoolean(key, value)
                    else -> error("Unknown value type: $value")
                }
            }
        }.apply()

        // Clearing the legacy file makes later calls find it empty and skip the migration.
        edit().clear().apply()
    }

    private fun SharedPreferences.isEmpty() = all.isEmpty()

    /**
     * For accountId 5 this gives "emailPreferences_5", and getId with inboxId 2 gives
     * "emailPreferences_5_2".
     */
    private fun getLegacyId(ids: InboxIds) = EMAIL_PREFERENCES + "_" + ids.accountId
    private fun getId(ids: InboxIds) = EMAIL_PREFERENCES + "_" + ids.accountId + "_" + ids.inboxId
}
