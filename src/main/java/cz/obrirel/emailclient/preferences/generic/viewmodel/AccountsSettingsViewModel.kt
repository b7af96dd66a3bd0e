/*
 * Builds the accounts settings screen from the notifier's standard and shared inboxes. Each loaded
 * standard inbox becomes a group that holds its avatar and the avatars of its shared inboxes. The
 * result is a StateFlow that a single AccountsSettingsModel carries in the models list. The
 * combined flow runs only while collected and starts as an empty list.
 */
package cz.obrirel.emailclient.preferences.generic.viewmodel

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.account.InboxState
import cz.obrirel.emailclient.account.notifier.IInboxNotifier
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.inbox.model.InboxAvatarModel
import cz.obrirel.emailclient.preferences.generic.model.InboxAvatarGroupModel
import cz.obrirel.emailclient.preferences.generic.model.SettingsModel
import cz.obrirel.emailclient.preferences.generic.model.ToolbarModel
import cz.obrirel.emailclient.ui.util.StringResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class AccountsSettingsViewModel(viewModelScope: CoroutineScope, inboxNotifier: IInboxNotifier) :
    IGenericSettingsViewModel {

    private val accounts = inboxNotifier.standardInboxes
        .combine(inboxNotifier.sharedInboxes) { standardInboxes, sharedInboxes ->
            // each loaded standard inbox heads a group with the account's aliases and shared inboxes
            var stats = 0
            // The total counts every standard inbox, including ones not in the Data state, plus
            // every shared inbox under any account. For example, one loaded inbox, one still
            // loading and three shared inboxes under the loaded one give a total of 5, but only
            // indices 0 to 3 are handed out.
            val statsTotal =
                standardInboxes.size + sharedInboxes.values.parallelStream().mapToInt { it.size }.sum()
            // The stats counter increases in group order: standard inbox A gets 0 and its two
            // shared inboxes get 1 and 2, then standard inbox B gets 3.
            standardInboxes.filterIsInstance<InboxState.Data>().map { standardBox ->
                val firstLetterInbox =
                    InboxAvatarModel(
                        standardBox.inbox,
                        InboxAvatarModel.StatsData(stats++, statsTotal)
                    )
                // Shared inboxes are looked up by the standard inbox's accountId, and an account
                // with no entry gets an empty group.
                val aliasesSharedBoxes = sharedInboxes[firstLetterInbox.inbox.accountId]?.map {
                    InboxAvatarModel(it, InboxAvatarModel.StatsData(stats++, statsTotal))
                } ?: emptyList()
                InboxAvatarGroupModel(firstLetterInbox, aliasesSharedBoxes)
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            initialValue = emptyList()
        )

    override val toolbarModel = ToolbarModel(StringResolver(R.string.emailclient_settings_title_accounts))

    /**
     * This must stay below accounts, because property initializers run in declaration order and
     * generateModels reads accounts.
     */
    override val models = MutableStateFlow(generateModels())

    private fun generateModels() = listOf(
        SettingsModel.AccountsSettingsModel(accounts)
    )

    override val viewId = EmailAppView.PreferencesAccounts

}
