package cz.obrirel.emailclient.home.viewmodel

import cz.obrirel.emailclient.account.InboxState
import cz.obrirel.emailclient.inbox.InboxIds
import cz.obrirel.kommons.mvvm.IViewModel
import kotlinx.coroutines.flow.StateFlow

interface IHomeViewModel : IViewModel {
    /**
     * Its inbox may be null when no account is active. hasActiveInbox reports exactly that null
     * check.
     */
    val activeInbox: StateFlow<InboxState>

    /**
     * True if there is an active account and its inbox, false otherwise
     */
    val hasActiveInbox: StateFlow<Boolean>

    /**
     * True when the active account is synced and there are duplicate inboxes
     */
    val hasDuplicateInboxes: StateFlow<Boolean>

    /** Returns true if the inbox has been synchronized */
    fun isInboxSynchronized(inboxIds: InboxIds): Boolean

    /** Requests complete sync for a particular inbox */
    fun requestInboxSync(inboxIds: InboxIds)

    /** Whether the shared inbox tutorial has been shown */
    var sharedInboxTutorialShown: Boolean
}
