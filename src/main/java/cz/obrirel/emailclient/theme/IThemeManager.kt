/*
 * Declares the theme contract: a persisted follow-system flag and user choice, a LiveData of
 * setting changes, and theme resolution from a Context or an explicit dark flag.
 */
package cz.obrirel.emailclient.theme

import android.content.Context
import androidx.lifecycle.LiveData
import cz.obrirel.emailclient.preferences.data.ThemeSettings

interface IThemeManager {

    var followSystemTheme: Boolean

    var userSelectedTheme: AppTheme

    val themeSettingsChanged: LiveData<ThemeSettings>

    fun getTheme(context: Context): AppTheme

    fun getTheme(isSystemDark: Boolean): AppTheme

    fun isSystemInDarkTheme(context: Context): Boolean

    companion object {
        /**
         * These are the stored theme ids; AppTheme has entries only for 0, 1, 7, 8 and 9, so ids 2
         * to 6 resolve to Default.
         */
        const val THEME_DEFAULT = 0
        const val THEME_DARK = 1
        const val THEME_RED = 2
        const val THEME_ORANGE = 3
        const val THEME_GREEN = 4
        const val THEME_BLUE = 5
        const val THEME_PURPLE = 6
        const val THEME_LIGHT = 7
        const val THEME_SBROWSER_LIGHT = 8
        const val THEME_SBROWSER_DARK = 9
    }
}
