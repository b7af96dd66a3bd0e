/*
 * Builds the settings screen for a single inbox: a toolbar, a fixed menu of entries, and for
 * non-shared inboxes a live list of the shared inboxes linked to it. The menu entries are computed
 * once at construction, and models combines them with the shared-inbox list coming from the
 * notifier. Both flows are shared in viewModelScope only while something collects them, and the
 * menu alone is the initial value.
 */
package cz.obrirel.emailclient.preferences.generic.viewmodel

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.account.notifier.IInboxNotifier
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.inbox.model.InboxAvatarModel
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.preferences.generic.model.SettingsSection
import cz.obrirel.emailclient.preferences.generic.model.ToolbarModel
import cz.obrirel.emailclient.ui.util.StringResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class InboxSettingsViewModel(
    val inbox: Inbox,
    val viewModelScope: CoroutineScope,
    val inboxNotifier: IInboxNotifier
) : IGenericSettingsViewModel {

    override val viewId = EmailAppView.PreferencesAccount
    override val toolbarModel = ToolbarModel(
        title = StringResolver(
            if (inbox.isSharedInbox) R.string.emailclient_settings_title_shared_inbox
            else R.string.emailclient_settings_title_account
        ),
        subtitle = StringResolver(inbox.inboxEmail)
    )

    /**
     * Must stay declared above models, because models passes it to stateIn as the initial value
     * while the class is still being initialized.
     */
    private val menuModels = generateMenuModels()

    // Shared inboxes never list further shared inboxes
    private val sharedInboxes: StateFlow<List<Inbox>> = if (inbox.isSharedInbox)
        MutableStateFlow(emptyList())
    else getSharedInboxesFlow()

    /**
     * Rebuilt on each shared-inbox emission. For example, two shared inboxes give the menu
     * entries, one divider subsection header, and two avatar entries. An empty list gives only the
     * menu entries, with no header.
     */
    override val models = sharedInboxes.map { list ->
        val models = mutableListOf<SettingsModel>()
        models.addAll(menuModels)
        if (list.isNotEmpty()) {
            models += SettingsModel.SubsectionModel(
                title = R.string.emailclient_settings_shared_inboxes,
                withDivider = true
            )
            list.forEach { models += SettingsModel.InboxModel(InboxAvatarModel(it)) }
        }
        models
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), menuModels)

    /**
     * The notifier's value is indexed by this inbox's inboxId; an inbox with no entry maps to an
     * empty list through orEmpty.
     */
    private fun getSharedInboxesFlow() = inboxNotifier.sharedInboxes
        .map { it[inbox.inboxId].orEmpty() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    private fun generateMenuModels(): List<SettingsModel> = arrayListOf<SettingsModel>().also {
        it += SettingsModel.ButtonModel(
            icon = R.drawable.ic_signature,
            title = R.string.emailclient_settings_title_signature,
            section = SettingsSection.Signature(inbox = inbox)
        )

        // Only standard inboxes get the sync screen and the external password-change link.
        // Otherwise the menu holds just signature and notifications.
        if (inbox.isStandardInbox) {
            it += SettingsModel.ButtonModel(
                icon = R.drawable.ic_sync,
                title = R.string.emailclient_settings_title_sync,
                section = SettingsSection.Sync(inbox = inbox)
            )
            it += SettingsModel.LinkModel(
                icon = R.drawable.ic_password,
                title = R.string.emailclient_settings_title_password_change,
                url = URL_CHANGE_PASSWORD,
            )
        }

        it += SettingsModel.ButtonModel(
            icon = R.drawable.ic_settings_notifications,
            title = R.string.emailclient_preference_notification,
            section = SettingsSection.InboxNotifications(inbox)
        )
    }

    companion object {
        private const val URL_CHANGE_PASSWORD = "https://account.mail.example/password"
    }
}
