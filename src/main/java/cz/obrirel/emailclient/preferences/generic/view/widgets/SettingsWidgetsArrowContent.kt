/*
 * Slot lambda that draws RightArrowIcon and nothing else.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.runtime.Composable

internal val SettingsWidgetsArrowContent: @Composable () -> Unit = {
    RightArrowIcon()
}
