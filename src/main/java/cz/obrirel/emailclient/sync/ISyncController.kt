package cz.obrirel.emailclient.sync

import cz.obrirel.emailclient.inbox.InboxIds
import cz.obrirel.emailclient.sync.data.IUserSyncState

/**
 * A controller for initiating and controlling sync tasks.
 */
interface ISyncController {

    /**
     * Start synchronization of *all* folders.
     */
    fun requestCompleteSync(inboxIds: InboxIds, source: String)

    /**
     * Start sync for folder specified by `folderId`.
     */
    fun requestFolderSync(inboxIds: InboxIds, folderId: Int)

    /**
     * Requests the first synchronization of the inbox.
     */
    fun requestFirstSync(inboxIds: InboxIds)

    /**
     * Cancel all sync jobs.
     */
    fun cancelAllSyncs(inboxIds: InboxIds)

    /**
     * Saves timestamp of last sync attempt.
     */
    fun saveLastSyncTime(inboxIds: InboxIds, date: Long)

    /**
     * Returns the last sync time as a UNIX timestamp
     */
    fun getLastSyncTime(inboxIds: InboxIds): Long

    /**
     * Saves timestamp of last sync message.
     */
    fun saveLastPushToSyncTime(inboxIds: InboxIds, date: Long)

    /**
     * Returns the last push-to-sync time as a UNIX timestamp
     */
    fun getLastPushToSyncTime(inboxIds: InboxIds): Long

    /**
     * Saves timestamp of last successful sync attempt.
     */
    fun saveLastSuccessSyncTime(inboxIds: InboxIds, date: Long)

    /**
     * Returns the last successful sync time as a UNIX timestamp
     */
    fun getLastSuccessSyncTime(inboxIds: InboxIds): Long

    /**
     * Saves timestamp of last unsuccessful sync attempt.
     */
    fun saveLastErrorSyncTime(inboxIds: InboxIds, date: Long)

    /**
     * Returns the last unsuccessful sync time as a UNIX timestamp
     */
    fun getLastErrorSyncTime(inboxIds: InboxIds): Long

    /**
     * Saves last sync error.
     */
    fun saveLastSyncError(inboxIds: InboxIds, error: String)

    /**
     * Returns last sync error.
     */
    fun getLastSyncError(inboxIds: InboxIds): String

    /**
     * Saves last successful sync log to persistent storage.
     */
    fun saveLastSuccessSyncLog(inboxIds: InboxIds, log: String)

    /**
     * Returns last successful sync log from persistent storage.
     */
    fun getLastSuccessSyncLog(inboxIds: InboxIds): String

    /**
     * Saves last unsuccessful sync log to persistent storage.
     */
    fun saveLastErrorSyncLog(inboxIds: InboxIds, log: String)

    /**
     * Returns last unsuccessful sync log from persistent storage.
     */
    fun getLastErrorSyncLog(inboxIds: InboxIds): String

    /**
     * Returns sync state for the given inbox.
     */
    fun getSyncState(inboxIds: InboxIds): IUserSyncState

    /**
     * Sets recurrent sync according to specified [intervalSeconds]
     */
    fun setPeriodicSync(inboxIds: InboxIds, intervalSeconds: Int)

    /**
     * Registers the periodic sync according to the last saved settings with the same period which
     * was activated.
     */
    fun registerPeriodicSyncsForActiveInboxes(inboxesIds: List<InboxIds>)

    /**
     * Get number of seconds for set periodic sync
     */
    fun getPeriodSyncSettings(inboxIds: InboxIds): Int

}
