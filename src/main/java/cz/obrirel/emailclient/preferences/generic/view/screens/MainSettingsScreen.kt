/*
 * Shows the generic settings screen for whichever view model the main settings view model
 * currently holds, and draws nothing while that holder is null.
 */
package cz.obrirel.emailclient.preferences.generic.view.screens

import androidx.compose.runtime.Composable
import cz.obrirel.emailclient.preferences.generic.view.IMainSettingsViewActions
import cz.obrirel.emailclient.preferences.generic.viewmodel.IMainSettingsViewModel

@Composable
fun MainSettingsScreen(
    viewModel: IMainSettingsViewModel,
    viewActions: IMainSettingsViewActions,
) {
    viewModel.viewModel.value?.let { GenericSettingScreen(it, viewActions) }
}
