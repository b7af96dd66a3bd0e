/*
 * A second slot lambda that also draws only RightArrowIcon.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.runtime.Composable

internal val SettingsWidgetsArrowContent2: @Composable () -> Unit = {
    RightArrowIcon()
}
