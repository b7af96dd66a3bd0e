/*
 * Shows the sync-frequency setting as a column of radio rows, with an optional device help note at
 * the bottom. SyncSettingsItem reads the current period from the model's flow and hands it, the
 * setter and the help message to the stateless SyncSettingsContent. Each SyncPeriodSelector marks
 * itself selected by equality with that period and calls the setter on click. The previews feed
 * fixed values straight to SyncSettingsContent.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.devicehelper.HelpMessage
import cz.obrirel.emailclient.devicehelper.ServiceKillingDeviceUtils
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.preferences.generic.model.SyncPeriod
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.ui.theme.EmailThemePreview
import cz.obrirel.emailclient.ui.theme.LightDarkThemesPreview

/**
 * Timed periods, shown under the synchronization header in this order; PushOnly is not here
 * because it is drawn above that header.
 */
private val syncPeriods = listOf(
    SyncPeriod.Minutes10,
    SyncPeriod.Minutes15,
    SyncPeriod.Minutes30,
    SyncPeriod.Minutes60
)

@Composable
fun SyncSettingsItem(model: SettingsModel.SyncSettingsModel) {
    // collectAsState subscribes to the flow, so a new period makes this recompose and move the
    // selection.
    SyncSettingsContent(
        selectedPeriod = model.selectedPeriod.collectAsState().value,
        setPeriod = model.setPeriod,
        message = model.help
    )
}

@Composable
private fun SyncSettingsContent(
    selectedPeriod: SyncPeriod?,
    setPeriod: (SyncPeriod) -> Unit,
    message: HelpMessage?
) {
    Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
        SyncPeriodSelector(SyncPeriod.PushOnly, selectedPeriod, setPeriod)
        SettingsSubsectionItem(SettingsModel.SubsectionModel(R.string.emailclient_preference_synchronization_title, true))

        syncPeriods.forEach { period ->
            SyncPeriodSelector(period, selectedPeriod, setPeriod)
        }

        // With a null message the help header and text are left out entirely.
        message?.let {
            SyncHelp(message = message)
        }
    }
}

@Composable
private fun SyncPeriodSelector(
    period: SyncPeriod,
    selectedPeriod: SyncPeriod?,
    setPeriod: (SyncPeriod) -> Unit
) {
    // When selectedPeriod is null no row is marked; with Minutes15 only that row is.
    RadioButtonRow(
        title = stringResource(id = period.title),
        selected = selectedPeriod == period,
        onClick = remember(setPeriod, period) {
            { setPeriod(period) }
        }
    )
}

@Composable
private fun ColumnScope.SyncHelp(message: HelpMessage) {
    SettingsSubsectionItem(model = SettingsModel.SubsectionModel(message.title, true))
    // The unlimited line count keeps long help text from being cut off.
    SettingsRow(
        title = stringResource(id = message.text),
        titleMaxLines = Int.MAX_VALUE
    )
}

@Preview
@Composable
private fun SyncSettingsContentPreview() {
    LightDarkThemesPreview {
        SyncSettingsContent(
            selectedPeriod = SyncPeriod.Minutes15,
            setPeriod = { },
            message = null
        )
    }
}

@Preview
@Composable
private fun SyncSettingsContentHelpPreview() {
    val device = ServiceKillingDeviceUtils.Companion.Device.XIAOMI
    EmailThemePreview(AppTheme.Light) {
        SyncSettingsContent(
            selectedPeriod = SyncPeriod.PushOnly,
            setPeriod = { },
            message = HelpMessage(device.helpTitle, device.helpText)
        )
    }
}
