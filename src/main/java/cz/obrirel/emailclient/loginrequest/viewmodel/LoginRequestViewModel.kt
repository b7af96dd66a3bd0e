/*
 * Turns the inbox manager's active inbox state into lifecycle-scoped flows for a login-request
 * screen: whether an inbox is active, its account, whether that account's email is supported, and
 * whether sync or inbox loading failed. Flows that depend on sync state use transformLatest, so a
 * new inbox cancels the previous sync-state subscription. Two actions push work back: reloading
 * the active account's inbox and requesting a complete sync.
 */
package cz.obrirel.emailclient.loginrequest.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import cz.obrirel.auth.SznUser
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.account.IAccountManager
import cz.obrirel.emailclient.account.InboxState
import cz.obrirel.emailclient.account.account
import cz.obrirel.emailclient.account.getInboxIds
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.sync.ISyncController
import cz.obrirel.emailclient.sync.data.SyncStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class LoginRequestViewModel(
    val accountManager: IAccountManager,
    val inboxManager: IInboxManager,
    val syncController: ISyncController
): ViewModel(), ILoginRequestViewModel {

    override val instanceId = "InstanceId: ${EmailClientApplication.instanceId}"

    /**
     * WhileSubscribed with no timeout stops the upstream as soon as the last collector leaves, and
     * Initializing is the value until the first emission.
     */
    override val activeInbox: StateFlow<InboxState> = inboxManager.activeInboxState
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), InboxState.Initializing)

    override val activeAccount: StateFlow<SznUser?> = inboxManager.activeInboxState
        .map { it.account }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Only Initializing and NoAccount count as having no inbox, so LoadingError still reports true
     * here.
     */
    override val hasActiveInbox: StateFlow<Boolean> = activeInbox
        .map { it !is InboxState.Initializing && it !is InboxState.NoAccount}
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * This is not a StateFlow, so each collector runs its own chain; when there are no inbox ids
     * it emits false instead of waiting on sync state.
     */
    override val hasBeenSynchronized: Flow<Boolean?> = activeInbox
        .map { it.getInboxIds() }
        .transformLatest { inboxIds -> if (inboxIds == null) { emitAll(flowOf(false)) } else { emitAll(syncController.getSyncState(inboxIds = inboxIds).hasBeenSynchronized.asFlow()) } }

    /**
     * With no account this emits true, and the initial value is also true, so an unknown user is
     * treated as supported.
     */
    override val activeUserSupported: StateFlow<Boolean> = activeAccount
        .transformLatest { account -> if (account == null) { emitAll(flowOf(true)) } else { emitAll(accountManager.isEmailSupportedFlow(user = account)) } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), true)

    /**
     * Both Error and AuthorizationError count as a sync error, and every other status maps to
     * false.
     */
    override val isUserSyncError = activeInbox
        .map { it.getInboxIds() }
        .transformLatest { ids -> if (ids == null) { emitAll(flowOf(false)) } else { emitAll(syncController.getSyncState(inboxIds = ids).currentState.asFlow().map { it == SyncStatus.Error || it == SyncStatus.AuthorizationError }) } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    override val isInboxLoadingError: StateFlow<Boolean> = activeInbox
        .map { it is InboxState.LoadingError }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    override fun reloadAccountInbox() {
        // Does nothing while no account is known.
        activeAccount.value?.let(inboxManager::setActiveInbox)
    }

    override fun requestActiveUserSync() {
        // Reads the manager's state directly rather than activeInbox, because activeInbox only
        // holds fresh values while it is collected.
        inboxManager.activeInboxState.value.getInboxIds()?.let { syncController.requestCompleteSync(it, "Login") }
    }
}
