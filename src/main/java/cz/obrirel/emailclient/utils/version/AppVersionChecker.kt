/*
 * Classifies how the app's version code differs from the one recorded at the previous check.
 * checkAppVersion parses both codes, records the current one, then compares them field by field,
 * so each result reflects only the change since the last call.
 */
package cz.obrirel.emailclient.utils.version

import android.app.Application
import android.content.Context
import cz.obrirel.emailclient.utils.AppInfoProvider
import cz.obrirel.kommons.kexts.logD

/**
 * Provides functionality for app version status determination
 * @property context Android context
 */
class AppVersionChecker (private val context: Context) {
    private val prefs = context.getSharedPreferences("emailPreferences", Context.MODE_PRIVATE)

    /**
     * Checks current app version status and returns [AppVersionState] state.
     * @return Current app version status
     */
    fun checkAppVersion(): AppVersionState {
        val appInfo = AppInfoProvider(context.applicationContext as Application)
        val appVersionStr = appInfo.versionCode.toString()
        val appVersion = AppVersion.fromVersionString(appVersionStr)

        val savedVersionStr = obtainSavedVersion()
        val savedVersion = AppVersion.fromVersionString(savedVersionStr)

        logD("App version: $appVersion")
        logD("Saved version: $savedVersion")

        // The save happens before the comparison, which is fine because savedVersion already holds
        // the old parsed value.
        prefs.edit()
            .putString(PREF_VERSION, appVersionStr)
            .apply()

        // Checks run in order and the first greater field decides: saved 1020304 against app
        // 1030100 gives MinorUpdate, since major is equal and minor rises from 2 to 3.
        return when {
            savedVersion.isEmpty() -> AppVersionState.NewInstall
            savedVersion == appVersion -> AppVersionState.NoChange
            appVersion.major > savedVersion.major -> AppVersionState.MajorUpdate
            appVersion.minor > savedVersion.minor -> AppVersionState.MinorUpdate
            appVersion.revision > savedVersion.revision -> AppVersionState.RevisionUpdate
            appVersion.build > savedVersion.build -> AppVersionState.BuildUpdate
            else -> AppVersionState.NoChange
        }
    }

    private fun obtainSavedVersion(): String {
        val saved = prefs.getString(PREF_VERSION, "") ?: ""
        // With no stored string, the older gcmPrefs appVersion int is used; if that is absent it
        // becomes "0", which parses as an empty version and so yields NewInstall.
        return saved.ifEmpty {
            val oldPref = context.getSharedPreferences("gcmPrefs", Context.MODE_PRIVATE)
            oldPref.getInt("appVersion", 0).toString()
        }
    }

    companion object {
        private const val PREF_VERSION = "lastVersion"
    }
}
