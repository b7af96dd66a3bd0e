/*
 * Renders a top-start column of six SettingsRow calls that all use the accounts title as header.
 * Each row passes its own empty click object and a different mix of label, trailing slot,
 * sub-description and line limit. Every string is read from resources during composition. The two
 * switch rows reuse the switch content lambdas defined alongside.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import cz.obrirel.emailclient.R

// Sample rows covering the different SettingsRow variants
internal val SettingsWidgetsAccountsContent: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Label and trailing slot both come from ComposableSingletonsSettingsWidgetsKt, with no
        // sub-description.
        SettingsRow(
            header = stringResource(R.string.emailclient_settings_title_accounts),
            onClick = SettingsWidgetsRowClick1,
            label = ComposableSingletonsSettingsWidgetsKt.firstRowLabel,
            second = ComposableSingletonsSettingsWidgetsKt.firstRowSecond
        )
        // Same slot pattern as the first row, but with secondIntractable set to false.
        SettingsRow(
            header = stringResource(R.string.emailclient_settings_title_accounts),
            onClick = SettingsWidgetsRowClick2,
            secondIntractable = false,
            label = ComposableSingletonsSettingsWidgetsKt.secondRowLabel,
            second = ComposableSingletonsSettingsWidgetsKt.secondRowSecond
        )
        // Only header and click are passed, so every optional parameter keeps its SettingsRow
        // default.
        SettingsRow(
            header = stringResource(R.string.emailclient_settings_title_accounts),
            onClick = SettingsWidgetsRowClick3
        )
        // Passes a label but no trailing slot.
        SettingsRow(
            header = stringResource(R.string.emailclient_settings_title_accounts),
            onClick = SettingsWidgetsRowClick4,
            label = ComposableSingletonsSettingsWidgetsKt.fourthRowLabel
        )
        // Adds the pin help sub-description and puts the unchecked switch in the trailing slot.
        SettingsRow(
            header = stringResource(R.string.emailclient_settings_title_accounts),
            subDescription = stringResource(R.string.emailclient_settings_pin_help),
            onClick = SettingsWidgetsRowClick5,
            label = ComposableSingletonsSettingsWidgetsKt.fifthRowLabel,
            second = SettingsWidgetsSwitchContent
        )
        // Allows the help text up to 10 lines, uses the account icon as label, and wires in the
        // second switch, which has its own callback.
        SettingsRow(
            header = stringResource(R.string.emailclient_settings_title_accounts),
            subDescription = stringResource(R.string.emailclient_desc_help_pin),
            subDescriptionMaxLines = 10,
            onClick = SettingsWidgetsRowClick6,
            label = SettingsWidgetsIconContent,
            second = SettingsWidgetsSwitchContent2
        )
    }
}
