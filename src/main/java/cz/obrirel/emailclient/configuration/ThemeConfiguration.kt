package cz.obrirel.emailclient.configuration

import cz.obrirel.emailclient.theme.AppTheme

/**
 * Base theme configuration.
 * It provides default themes if no theme set.
 */
data class ThemeConfiguration(
    val defaultLightTheme: AppTheme,
    val defaultDarkTheme: AppTheme,
)
