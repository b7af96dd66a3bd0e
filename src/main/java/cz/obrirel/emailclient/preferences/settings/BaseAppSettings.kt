/*
 * Backs app-wide settings with one private SharedPreferences file named by EMAIL_PREFERENCES_NAME,
 * which every getter and saver inherited from BaseSettings reads and writes.
 */
package cz.obrirel.emailclient.preferences.settings

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

abstract class BaseAppSettings(context: Context, coroutineScope: CoroutineScope) :
    BaseSettings(coroutineScope) {

    companion object {
        private const val EMAIL_PREFERENCES_NAME = "emailPreferences"
    }

    override val preferences: SharedPreferences = context.getSharedPreferences(
        EMAIL_PREFERENCES_NAME,
        Context.MODE_PRIVATE
    )

}
