/*
 * Pairs an app theme with a flag for following the system theme.
 */
package cz.obrirel.emailclient.preferences.data

import cz.obrirel.emailclient.theme.AppTheme

data class ThemeSettings(
	val appTheme: AppTheme,
	val followSystemTheme: Boolean
)
