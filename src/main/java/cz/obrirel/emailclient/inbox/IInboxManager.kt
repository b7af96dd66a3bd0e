package cz.obrirel.emailclient.inbox

import cz.obrirel.auth.SznUser
import cz.obrirel.emailclient.account.InboxState
import kotlinx.coroutines.flow.StateFlow

interface IInboxManager {

    /**
     * NoAccount means no inbox is active, so collectors must handle the empty state as well as a
     * selected inbox.
     */
    val activeInboxState: StateFlow<InboxState>

    fun clearActiveInbox()

    suspend fun checkActiveInbox()

    fun onSharedInboxAdded(inbox: Inbox)
    fun onSharedInboxChanged(inbox: Inbox)
    fun onSharedInboxRemoved(inbox: Inbox)

    fun setActiveInbox(account: SznUser)

    /** Loads the inbox identified by the given ids. */
    suspend fun loadInbox(ids: InboxIds): Result<Inbox>

    fun setActiveInbox(inbox: Inbox)

    suspend fun getStandardInboxes(): List<Inbox>
}
