/*
 * A Material3 Switch whose checked state is fixed at false. Taps go to
 * SettingsWidgetsSwitchCallback, which holds no state, so the switch stays off.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable

internal val SettingsWidgetsSwitchContent: @Composable () -> Unit = {
    Switch(checked = false, onCheckedChange = SettingsWidgetsSwitchCallback)
}
