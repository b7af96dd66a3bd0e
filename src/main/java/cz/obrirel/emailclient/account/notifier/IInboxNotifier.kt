package cz.obrirel.emailclient.account.notifier

import cz.obrirel.emailclient.account.InboxState
import cz.obrirel.emailclient.inbox.Inbox

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The inboxes the menu shows: the active one, every signed-in account's standard inbox and the
 * shared inboxes by account id.
 */
interface IInboxNotifier {
    val activeInbox: StateFlow<InboxState>
    val standardInboxes: StateFlow<List<InboxState>>
    val sharedInboxes: StateFlow<Map<Int, List<Inbox>>>
    val hasSharedInboxes: StateFlow<Boolean>
    val hasDuplicateInboxes: StateFlow<Boolean>
}

/**
 * The side the inbox manager writes to.
 */
interface IMutableInboxNotifier : IInboxNotifier {
    override val activeInbox: MutableStateFlow<InboxState>
    fun notifyActiveInbox(inboxState: InboxState)
    fun notifySharedInboxesChanged(inbox: Inbox)
}
