/*
 * Renders only the shared right-arrow icon, with no parameters and no state.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.runtime.Composable

@Composable
internal fun SettingsWidgetsLambda1() {
    RightArrowIcon()
}
