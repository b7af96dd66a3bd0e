/*
 * Keeps the ShareBox tutorial flag in the private shared preferences file named emailPreferences.
 * Each read goes straight to preferences and defaults to false when nothing was stored, and writes
 * are applied asynchronously.
 */
package cz.obrirel.emailclient.sharebox

import android.content.Context

/**
 * Allows saving and loading settings from ShareBox.
 */
class ShareBoxSettings(val context: Context) {
    private val preferences = context.getSharedPreferences(
        "emailPreferences",
        Context.MODE_PRIVATE
    )

    var tutorialShown: Boolean
        get() = preferences.getBoolean(SHAREBOX_TUTORIAL_SHOWN, false)
        set(value) = preferences.edit().putBoolean(SHAREBOX_TUTORIAL_SHOWN, value).apply()

    companion object {
        private const val SHAREBOX_TUTORIAL_SHOWN = "shareboxTutorialShown"
    }
}
