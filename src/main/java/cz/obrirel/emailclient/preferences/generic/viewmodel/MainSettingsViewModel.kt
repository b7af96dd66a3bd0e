/*
 * An Android ViewModel that receives the dependencies for every settings screen and builds the one
 * screen model matching the given section. Creation is deferred with lazy, so only the chosen
 * screen's model is built, on first access of value. Screen models that run flows get this
 * ViewModel's viewModelScope, so their collection ends when this ViewModel is cleared.
 */
package cz.obrirel.emailclient.preferences.generic.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.obrirel.emailclient.account.notifier.IInboxNotifier
import cz.obrirel.emailclient.devicehelper.ServiceKillingDeviceUtils
import cz.obrirel.emailclient.pin.IPinController
import cz.obrirel.emailclient.preferences.IAccountNotificationPreferences
import cz.obrirel.emailclient.preferences.IAccountPreferences
import cz.obrirel.emailclient.preferences.generic.model.SettingsSection
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.sync.ISyncController
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.utils.AppInfoProvider

internal class MainSettingsViewModel(
    section: SettingsSection,
    appInfo: AppInfoProvider,
    themeManager: IThemeManager,
    pinController: IPinController,
    inboxNotifier: IInboxNotifier,
    syncController: ISyncController,
    serviceKillingDeviceUtils: ServiceKillingDeviceUtils,
    notificationPreferences: IAccountNotificationPreferences,
    emailRepository: IEmailRepository,
    accountPreferences: IAccountPreferences
) : ViewModel(), IMainSettingsViewModel {

    /**
     * Exposed as a Lazy rather than the value itself. Callers read value, and the default lazy
     * initializes once under synchronization.
     */
    override val viewModel = lazy<IGenericSettingsViewModel> {
        // Sections that carry an inbox are matched with is and pass that inbox on; the others are
        // matched by equality. Any unlisted section throws IllegalArgumentException on first
        // access of value, not at construction.
        when (section) {
            SettingsSection.App -> AppSettingsViewModel(appInfo)
            SettingsSection.Theme -> ThemeSettingsViewModel(themeManager)
            SettingsSection.Pin -> PinSettingsViewModel(pinController)
            SettingsSection.Accounts -> AccountsSettingsViewModel(viewModelScope, inboxNotifier)
            is SettingsSection.InboxSettings -> InboxSettingsViewModel(
                inbox = section.inbox,
                viewModelScope = viewModelScope,
                inboxNotifier = inboxNotifier
            )
            is SettingsSection.Sync -> SyncSettingsViewModel(
                inbox = section.inbox,
                syncController = syncController,
                serviceKillingDeviceUtils = serviceKillingDeviceUtils
            )
            is SettingsSection.InboxNotifications -> InboxNotificationSettingsViewModel(
                inbox = section.inbox,
                notificationPreferences = notificationPreferences,
                emailRepository = emailRepository,
                viewModelScope = viewModelScope
            )
            is SettingsSection.Signature -> SignatureSettingsViewModel(
                inbox = section.inbox,
                accountPreferences = accountPreferences
            )
            else -> throw IllegalArgumentException("Unsupported settings section: $section")
        }
    }
}
