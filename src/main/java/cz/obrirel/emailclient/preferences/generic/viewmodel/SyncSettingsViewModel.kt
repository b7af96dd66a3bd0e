/*
 * Shows and changes the periodic sync interval of one inbox. The current interval in seconds comes
 * from the sync controller, is mapped to a SyncPeriod and kept in a state flow. The single
 * settings model gives the UI that flow, a change callback and device-specific help about killed
 * services. Choosing a period updates the flow first and then passes its seconds value to the
 * controller.
 */
package cz.obrirel.emailclient.preferences.generic.viewmodel

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.devicehelper.ServiceKillingDeviceUtils
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.preferences.generic.model.SyncPeriod
import cz.obrirel.emailclient.preferences.generic.model.ToolbarModel
import cz.obrirel.emailclient.sync.ISyncController
import cz.obrirel.emailclient.ui.util.StringResolver
import kotlinx.coroutines.flow.MutableStateFlow

class SyncSettingsViewModel(
    private val inbox: Inbox,
    private val syncController: ISyncController,
    private val serviceKillingDeviceUtils: ServiceKillingDeviceUtils,
) : IGenericSettingsViewModel {
    override val viewId = EmailAppView.PreferencesAccountSync
    override val toolbarModel = ToolbarModel(
        title = StringResolver(R.string.emailclient_preference_message_synchronization),
        subtitle = StringResolver(inbox.inboxEmail)
    )

    /**
     * This must stay above models, because property initializers run in declaration order and
     * generateModels reads this flow. `period` has no backing field, so reading it here queries
     * the controller.
     */
    private val syncPeriod: MutableStateFlow<SyncPeriod> =
        MutableStateFlow(SyncPeriod.fromPeriod(period))

    override val models: MutableStateFlow<List<SettingsModel>> =
        MutableStateFlow(generateModels())

    private val period: Int
        get() = syncController.getPeriodSyncSettings(inbox)

    private fun setPeriod(period: SyncPeriod) {
        syncPeriod.value = period
        setPeriod(period.periodInSeconds)
    }

    private fun setPeriod(periodInSeconds: Int) {
        syncController.setPeriodicSync(inbox, periodInSeconds)
    }

    private fun generateModels() = listOf(
        SettingsModel.SyncSettingsModel(
            syncPeriod,
            this::setPeriod,
            serviceKillingDeviceUtils.getServiceKillingHelp()
        )
    )
}
