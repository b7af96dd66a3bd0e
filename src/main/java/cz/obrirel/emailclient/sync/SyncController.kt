/*
 * Keeps per-inbox sync bookkeeping in the preferences that EmailAppComponents.getPreferences
 * returns for that inbox: timestamps, the last error text, success and error logs, and the
 * periodic-sync interval in seconds. Every getter and setter opens those preferences anew. When
 * nothing was stored, timestamps read as -1 and strings as empty. Sync-state objects are cached in
 * memory per inbox under a lock. The request and cancel operations of the interface are left to
 * subclasses, and get() hands out a WorkerSyncController.
 */
package cz.obrirel.emailclient.sync

import android.content.Context
import cz.obrirel.emailclient.EmailAppComponents
import cz.obrirel.emailclient.inbox.InboxIds
import cz.obrirel.emailclient.sync.data.MutableInboxSyncState
import cz.obrirel.emailclient.sync.worker.WorkerSyncController
import cz.obrirel.kommons.kexts.logD

/**
 * A controller for initiating and controlling sync tasks.
 */
abstract class SyncController(private val context: Context) : IMutableSyncController {

    companion object {

        /**
         * Each call builds a new WorkerSyncController, so its sync-state cache is not shared with
         * instances from earlier calls.
         */
        fun get(context: Context): SyncController = WorkerSyncController(context)

        /**
         * Interval values in seconds stored under SYNC_PERIOD_SETTINGS; SYNC_PERIOD_NEVER (0) is
         * the one value registerPeriodicSyncsForActiveInboxes skips.
         */
        const val SYNC_PERIOD_NEVER = 0
        const val SYNC_PERIOD_10MIN = 600
        const val SYNC_PERIOD_15MIN = 900
        const val SYNC_PERIOD_30MIN = 1800
        const val SYNC_PERIOD_60MIN = 3600

        /**
         * Preference keys are kept apart per inbox only by the preferences object, so the same key
         * names are reused for every inbox.
         */
        private const val EXTRA_LAST_SYNC_TIME = "lastSyncTime"
        private const val EXTRA_LAST_PUSH_TO_SYNC_TIME = "lastPushToSyncTime"
        private const val EXTRA_LAST_SUCCESS_SYNC_TIME = "lastSuccessSyncTime"
        private const val EXTRA_LAST_SUCCESS_SYNC_LOG = "lastSuccessSyncLog"
        private const val EXTRA_LAST_ERROR_SYNC_TIME = "lastErrorSyncTime"
        private const val EXTRA_LAST_SYNC_ERROR = "lastSyncError"
        private const val EXTRA_LAST_ERROR_SYNC_LOG = "lastErrorSyncLog"
        private const val SYNC_PERIOD_SETTINGS = "syncPeriodSettings"
    }

    /**
     * Sync states cache Map with InboxStateId as key
     */
    private val userStates = LinkedHashMap<String, MutableInboxSyncState>()

    /**
     * Cache key joins accountId and inboxId with an underscore, e.g. account 3 and inbox 7 give
     * "3_7".
     */
    private fun getInboxStateId(inboxIds: InboxIds): String = with(inboxIds) {
        "${accountId}_$inboxId"
    }

    /**
     * Here it only stores the interval; registerPeriodicSyncsForActiveInboxes calls it again with
     * the stored value, so any scheduling added by an override runs from there too.
     */
    override fun setPeriodicSync(inboxIds: InboxIds, intervalSeconds: Int) {
        EmailAppComponents.getPreferences(context, inboxIds).edit().putInt(SYNC_PERIOD_SETTINGS, intervalSeconds).apply()
    }

    /**
     * For each inbox it reads the saved interval and passes it back to setPeriodicSync unless it
     * is 0; an empty list does nothing.
     */
    override fun registerPeriodicSyncsForActiveInboxes(inboxesIds: List<InboxIds>) {
        logD("Register periodic sync for active inboxes")
        for (id in inboxesIds)
            getPeriodSyncSettings(id).let { seconds ->
                if (seconds != SYNC_PERIOD_NEVER)
                    setPeriodicSync(id, seconds)
            }
    }

    /**
     * Falls back to SYNC_PERIOD_10MIN (600) when nothing was stored, so an inbox that was never
     * configured still gets periodic sync registered.
     */
    override fun getPeriodSyncSettings(inboxIds: InboxIds): Int {
        return EmailAppComponents.getPreferences(context, inboxIds)
            .getInt(SYNC_PERIOD_SETTINGS, SYNC_PERIOD_10MIN).also {
                logD("Requesting periodic sync settings for  ${inboxIds.accountId} and it is $it")
            }
    }

    override fun saveLastSyncTime(inboxIds: InboxIds, date: Long) {
        EmailAppComponents.getPreferences(context, inboxIds)
            .edit()
            .putLong(EXTRA_LAST_SYNC_TIME, date)
            .apply()
    }

    override fun saveLastPushToSyncTime(inboxIds: InboxIds, date: Long) {
        EmailAppComponents.getPreferences(context, inboxIds)
            .edit()
            .putLong(EXTRA_LAST_PUSH_TO_SYNC_TIME, date)
            .apply()
    }

    override fun saveLastSuccessSyncTime(inboxIds: InboxIds, date: Long) {
        EmailAppComponents.getPreferences(context, inboxIds)
            .edit()
            .putLong(EXTRA_LAST_SUCCESS_SYNC_TIME, date)
            .apply()
    }

    override fun getLastSyncTime(inboxIds: InboxIds): Long = EmailAppComponents.getPreferences(context, inboxIds)
        .getLong(EXTRA_LAST_SYNC_TIME, -1)

    override fun getLastPushToSyncTime(inboxIds: InboxIds): Long = EmailAppComponents.getPreferences(context, inboxIds)
        .getLong(EXTRA_LAST_PUSH_TO_SYNC_TIME, -1)

    override fun getLastSuccessSyncTime(inboxIds: InboxIds): Long = EmailAppComponents.getPreferences(context, inboxIds)
        .getLong(EXTRA_LAST_SUCCESS_SYNC_TIME, -1)

    override fun saveLastErrorSyncTime(inboxIds: InboxIds, date: Long) {
        EmailAppComponents.getPreferences(context, inboxIds)
            .edit()
            .putLong(EXTRA_LAST_ERROR_SYNC_TIME, date)
            .apply()
    }

    override fun getLastErrorSyncTime(inboxIds: InboxIds): Long = EmailAppComponents.getPreferences(context, inboxIds)
        .getLong(EXTRA_LAST_ERROR_SYNC_TIME, -1)

    override fun saveLastSyncError(inboxIds: InboxIds, error: String) {
        EmailAppComponents.getPreferences(context, inboxIds)
            .edit()
            .putString(EXTRA_LAST_SYNC_ERROR, error)
            .apply()
    }

    /**
     * getString is typed nullable, so the ?: "" keeps the return type non-null.
     */
    override fun getLastSyncError(inboxIds: InboxIds): String = EmailAppComponents.getPreferences(context, inboxIds)
        .getString(EXTRA_LAST_SYNC_ERROR, "") ?: ""

    override fun saveLastSuccessSyncLog(inboxIds: InboxIds, log: String) {
        EmailAppComponents.getPreferences(context, inboxIds)
            .edit()
            .putString(EXTRA_LAST_SUCCESS_SYNC_LOG, log)
            .apply()
    }

    override fun getLastSuccessSyncLog(inboxIds: InboxIds): String = EmailAppComponents.getPreferences(context, inboxIds)
        .getString(EXTRA_LAST_SUCCESS_SYNC_LOG, "") ?: ""

    override fun saveLastErrorSyncLog(inboxIds: InboxIds, log: String) {
        EmailAppComponents.getPreferences(context, inboxIds)
            .edit()
            .putString(EXTRA_LAST_ERROR_SYNC_LOG, log)
            .apply()
    }

    override fun getLastErrorSyncLog(inboxIds: InboxIds): String = EmailAppComponents.getPreferences(context, inboxIds)
        .getString(EXTRA_LAST_ERROR_SYNC_LOG, "") ?: ""

    /**
     * Returns the same MutableInboxSyncState object for an inbox for the life of this controller;
     * entries are never removed.
     */
    override fun getSyncState(inboxIds: InboxIds): MutableInboxSyncState {
        return synchronized(userStates) {
            // Under the lock, so concurrent first calls for one inbox create only one
            // MutableInboxSyncState.
            userStates[getInboxStateId(inboxIds)]
                ?: MutableInboxSyncState(context, inboxIds).also {
                    userStates[getInboxStateId(inboxIds)] = it
                }
        }
    }

}
