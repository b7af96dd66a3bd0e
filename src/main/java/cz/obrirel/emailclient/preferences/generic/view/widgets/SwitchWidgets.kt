/*
 * Shows one on/off setting as a row with a switch, drawn from the model's observed state and
 * writing changes back through setChecked.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.ui.util.resolve

@Composable
fun SwitchItem(model: SettingsModel.SwitchModel) {
    // Both values are read as Compose state, so the row redraws when the model emits; a row tap
    // sends the negation of this snapshot, e.g. true becomes false.
    val checked by model.checked.collectAsState()
    val enabled by model.enabled.collectAsState()
    val title = model.title.resolve()
    // Whether the row or the switch is used, the new value goes to the model.
    SettingsRow(
        title = title,
        onClick = { model.setChecked(!checked) },
        enabled = enabled,
        rightIcon = {
            Switch(
                checked = checked,
                onCheckedChange = { model.setChecked(it) },
                enabled = enabled,
            )
        },
    )
}
