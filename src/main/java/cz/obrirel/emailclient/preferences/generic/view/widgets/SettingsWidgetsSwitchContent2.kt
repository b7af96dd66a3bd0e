/*
 * The same fixed unchecked Switch, but wired to SettingsWidgetsSwitchCallback2 and used by the
 * sixth row.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable

internal val SettingsWidgetsSwitchContent2: @Composable () -> Unit = {
    Switch(checked = false, onCheckedChange = SettingsWidgetsSwitchCallback2)
}
