package cz.obrirel.emailclient.sync

import cz.obrirel.emailclient.inbox.InboxIds
import cz.obrirel.emailclient.sync.data.MutableInboxSyncState

/**
 * A controller for initiating and controlling sync tasks.
 */
interface IMutableSyncController : ISyncController {

    /**
     * Narrows the return type so callers can modify the inbox sync state.
     */
    override fun getSyncState(inboxIds: InboxIds): MutableInboxSyncState

}
