/*
 * Builds a settings row with a radio button at its left. The button gets onClick = null, so the
 * row's onClick handles taps and the button only shows selection.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import cz.obrirel.emailclient.ui.theme.LightDarkThemesPreview

@Composable
fun RadioButtonRow(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    // The same enabled flag goes to the row and the button so both show the same enabled state.
    SettingsRow(
        title = title,
        enabled = enabled,
        onClick = onClick,
        leftIcon = {
            RadioButton(
                selected = selected,
                onClick = null,
                enabled = enabled,
            )
        }
    )
}

@Preview
@Composable
fun RadioButtonRowPreview() {
    LightDarkThemesPreview {
        RadioButtonRow(
            title = "Title",
            selected = true,
            onClick = { },
        )
    }
}
