/*
 * Keeps the theme choice and the follow-system flag in the "emailPreferences" SharedPreferences
 * and picks the theme to apply. Each setter writes its own preference and then publishes a full
 * ThemeSettings snapshot on themeSettingsChanged, reading the other field back from storage.
 * getTheme(Context) detects night mode and delegates to getTheme(Boolean), which returns the
 * configured default dark theme only when the system is followed and is dark.
 */
package cz.obrirel.emailclient.theme

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.preferences.data.ThemeSettings

class ThemeManager(context: Context) : IThemeManager {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("emailPreferences", Context.MODE_PRIVATE)

    override var followSystemTheme: Boolean
        get() = sharedPreferences.getBoolean(FOLLOW_SYSTEM_THEME, false)
        set(value) {
            sharedPreferences.edit { putBoolean(FOLLOW_SYSTEM_THEME, value) }
            // Assigning value directly must happen on the main thread; the snapshot rereads the
            // stored theme id so observers get both fields.
            themeSettingsChanged.value = ThemeSettings(
                appTheme = AppTheme.mapToEnum(getUserSelectedThemeId()),
                followSystemTheme = value,
            )
        }

    override var userSelectedTheme: AppTheme
        get() = AppTheme.mapToEnum(getUserSelectedThemeId())
        set(value) {
            setUserSelectedThemeId(value.themeId)
        }

    /**
     * Starts with no value, so observers hear only of changes made through the two setters.
     */
    override val themeSettingsChanged = MutableLiveData<ThemeSettings>()

    private fun getUserSelectedThemeId(): Int {
        // With nothing stored this returns THEME_DEFAULT.
        return sharedPreferences.getInt(THEME, IThemeManager.THEME_DEFAULT)
    }

    private fun setUserSelectedThemeId(themeId: Int) {
        sharedPreferences.edit { putInt(THEME, themeId) }
        themeSettingsChanged.value = ThemeSettings(
            appTheme = AppTheme.mapToEnum(themeId),
            followSystemTheme = followSystemTheme,
        )
    }

    override fun getTheme(context: Context): AppTheme {
        return getTheme(isSystemInDarkTheme(context))
    }

    override fun getTheme(isSystemDark: Boolean): AppTheme {
        // With follow on and a light system, or follow off and a dark system, the user's stored
        // choice still wins.
        return if (followSystemTheme && isSystemDark) {
            EmailClientApplication.configuration.themeConfiguration.defaultDarkTheme
        } else {
            userSelectedTheme
        }
    }

    override fun isSystemInDarkTheme(context: Context): Boolean {
        val resources = context.resources
        return when {
            // From Android 11 the configuration reports night mode directly; earlier versions mask
            // uiMode's night bits and compare them with UI_MODE_NIGHT_YES.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                resources.configuration.isNightModeActive
            }
            else -> {
                resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            }
        }
    }

    companion object {
        private const val FOLLOW_SYSTEM_THEME = "followSystemTheme"
        private const val THEME = "theme"
    }
}
