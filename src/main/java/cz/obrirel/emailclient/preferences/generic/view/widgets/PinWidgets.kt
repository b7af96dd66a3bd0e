/*
 * Shows the PIN part of the settings screen as a toggle row and a change-PIN row. The public
 * overload collects the model's pinState flow and hands each value to the internal overload. The
 * internal overload reduces that value to whether a PIN is set and sends every tap to
 * showSettingsSection instead of changing state itself. The two previews render the set and unset
 * cases.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.pin.model.PinState
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.preferences.generic.model.SettingsSection
import cz.obrirel.emailclient.ui.theme.AllEmailThemesPreview

@Composable
fun PinSettingsItem(
    model: SettingsModel.PinSettingsModel,
    showSettingsSection: (SettingsSection) -> Unit
) {
    // collectAsState recomposes this item on each emission, so the switch follows the stored PIN
    // state.
    val userState by model.pinState.collectAsState()
    PinSettingsItem(
        state = userState,
        showSettingsSection = showSettingsSection
    )
}

@Composable
internal fun PinSettingsItem(
    state: PinState,
    showSettingsSection: (SettingsSection) -> Unit
) {
    // A state that is not PinState.Pin, such as NoPin, counts as no PIN set.
    val isPinSet = state is PinState.Pin

    // Keyed on isPinSet and the callback so the lambda is rebuilt when either changes; a stale
    // closure would open enable after a PIN was set.
    val switchHandler = remember(isPinSet, showSettingsSection) {
        {
            // The switch never flips itself: it opens the disable or enable section, and its
            // checked value changes only once pinState emits a new state.
            if (isPinSet) {
                showSettingsSection(SettingsSection.PinDisable)
            } else {
                showSettingsSection(SettingsSection.PinEnable)
            }
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The row click and the switch share one handler; the switch's Boolean argument is
        // dropped, since the target section depends only on isPinSet.
        SettingsRow(
            title = stringResource(R.string.emailclient_settings_title_pin),
            subtitle = stringResource(R.string.emailclient_settings_pin_help),
            onClick = switchHandler,
            rightIcon = {
                val switchEnabledHandler = remember(switchHandler) { { _: Boolean -> switchHandler() } }

                Switch(
                    checked = isPinSet,
                    onCheckedChange = switchEnabledHandler,
                )
            }
        )

        // enabled = isPinSet ties this row to an existing PIN.
        SettingsRow(
            title = stringResource(R.string.emailclient_preference_change_pin),
            enabled = isPinSet,
            onClick = remember(showSettingsSection) { { showSettingsSection(SettingsSection.PinChange) } },
            rightIcon = {
                Icon(
                    modifier = Modifier.size(24.dp),
                    imageVector = Icons.Outlined.ChevronRight,
                    contentDescription = null
                )
            }
        )
    }
}

@Preview
@Composable
private fun PinSettingsItemPreview() {
    AllEmailThemesPreview {
        PinSettingsItem(
            state = PinState.Pin("1379"),
            showSettingsSection = {}
        )
    }
}

@Preview
@Composable
private fun NoPinSettingsItemPreview() {
    AllEmailThemesPreview {
        PinSettingsItem(
            state = PinState.NoPin,
            showSettingsSection = {}
        )
    }
}
