/*
 * Turns the SyncController requests into SyncWorker calls, logging each one with its inbox ids and
 * passing the application context along.
 */
package cz.obrirel.emailclient.sync.worker

import android.content.Context
import android.util.Log
import cz.obrirel.emailclient.inbox.InboxIds
import cz.obrirel.emailclient.sync.SyncController

class WorkerSyncController(
    private val context: Context
) : SyncController(context) {

    override fun requestCompleteSync(inboxIds: InboxIds, debugSource: String) {
        Log.d(TAG, "requestCompleteSync: inbox=$inboxIds, source=$debugSource")
        SyncWorker.requestCompleteSync(context, inboxIds, debugSource)
    }

    override fun requestFolderSync(inboxIds: InboxIds, folderId: Int) {
        Log.d(TAG, "requestFolderSync: inbox=$inboxIds")
        // Folder syncs take no source from the caller, so they are always tagged "FolderSync".
        SyncWorker.requestFolderSync(context, inboxIds, folderId, DEBUG_SOURCE_FOLDER)
    }

    override fun requestFirstSync(inboxIds: InboxIds) {
        Log.d(TAG, "requestFirstSync: inbox=$inboxIds")
        // A first sync is queued as an ordinary complete sync and differs only by its "FirstSync"
        // debug source.
        SyncWorker.requestCompleteSync(context, inboxIds, DEBUG_SOURCE_FIRST)
    }

    override fun cancelAllSyncs(inboxIds: InboxIds) {
        Log.d(TAG, "cancelAllSyncs: inbox=$inboxIds")
        SyncWorker.cancelAllSyncs(context, inboxIds)
    }

    override fun setPeriodicSync(inboxIds: InboxIds, periodInSec: Int) {
        Log.d(TAG, "setPeriodicSync: inbox=$inboxIds, periodInSec: $periodInSec")
        // The base implementation runs before any worker is scheduled or cancelled.
        super.setPeriodicSync(inboxIds, periodInSec)
        // SYNC_PERIOD_NEVER cancels periodic work instead of scheduling it; any other value, for
        // example 900, is handed on as 900L seconds.
        if (periodInSec == SYNC_PERIOD_NEVER) {
            SyncWorker.cancelPeriodicSync(context, inboxIds)
        } else {
            SyncWorker.requestPeriodicSync(context, inboxIds, periodInSec.toLong())
        }
    }

    companion object {
        private const val TAG = "WorkerSyncController"
        private const val DEBUG_SOURCE_FOLDER = "FolderSync"
        private const val DEBUG_SOURCE_FIRST = "FirstSync"
    }
}
