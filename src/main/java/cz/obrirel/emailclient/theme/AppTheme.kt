/*
 * Lists the themes a user can pick, pairing each stored numeric id with its style, display name
 * and dark flag, and mapToEnum turns a stored id back into an entry.
 */
package cz.obrirel.emailclient.theme

import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.theme.IThemeManager.Companion.THEME_DARK
import cz.obrirel.emailclient.theme.IThemeManager.Companion.THEME_LIGHT
import cz.obrirel.emailclient.theme.IThemeManager.Companion.THEME_SBROWSER_DARK
import cz.obrirel.emailclient.theme.IThemeManager.Companion.THEME_SBROWSER_LIGHT

enum class AppTheme(val themeId: Int, @StyleRes val themeRes: Int, @StringRes val themeName: Int, val isDark: Boolean) {
    Default(0, R.style.EmailTheme, R.string.emailclient_theme_default, false),
    Light(7, R.style.EmailTheme_Light, R.string.emailclient_theme_light, false),
    Dark(1, R.style.EmailTheme_Dark, R.string.emailclient_theme_dark, true),
    /**
     * The browser-style entries reuse the light and dark display names, so two entries can show
     * the same label.
     */
    SBrowserLight(8, R.style.EmailTheme_Sbrowser_Light, R.string.emailclient_theme_light, false),
    SBrowserDark(9, R.style.EmailTheme_Sbrowser_Dark, R.string.emailclient_theme_dark, true);

    companion object {
        /**
         * Any id without its own case, such as 0 or the colour ids 2 to 6, resolves to Default, so
         * Default's own id 0 is reached only through else.
         */
        fun mapToEnum(themeId: Int): AppTheme = when (themeId) {
            THEME_LIGHT -> Light
            THEME_DARK -> Dark
            THEME_SBROWSER_LIGHT -> SBrowserLight
            THEME_SBROWSER_DARK -> SBrowserDark
            else -> Default
        }
    }
}
