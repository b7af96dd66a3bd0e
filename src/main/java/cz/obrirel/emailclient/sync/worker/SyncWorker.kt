/*
 * Runs one background sync of a mail inbox as a WorkManager job, and schedules, chains and cancels
 * such jobs. The companion methods build one-time or periodic requests. Their input data carries
 * the account id, the inbox id and a source label, and their unique work names are built from
 * those ids. doWork reads these values back, initializes the application and checks the inbox. It
 * then calls the native sync controller through syncInbox under a per-inbox mutex and, for some
 * sources, also syncs the standard inbox's shared inboxes. syncInbox records progress and outcome
 * in the sync controller's state and its saved times and logs. While the work runs, observers
 * forward repository notifications to the sync events handler; they are registered at the start of
 * doWork and removed in its finally block.
 */
package cz.obrirel.emailclient.sync.worker

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.account.IAccountManager
import cz.obrirel.emailclient.attachment.AttachmentTempFileManager
import cz.obrirel.emailclient.core.jni.events.NAttachmentNotification
import cz.obrirel.emailclient.core.jni.events.NBoxSizeExceededNotification
import cz.obrirel.emailclient.core.jni.sync.NSyncController
import cz.obrirel.emailclient.debug.DebugDbHelper
import cz.obrirel.emailclient.debug.logger.DebugEventLogger
import cz.obrirel.emailclient.debug.logger.DebugMessageEvent
import cz.obrirel.emailclient.debug.logger.SyncDebugEvent
import cz.obrirel.emailclient.debug.logger.SyncStage
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.inbox.InboxIds
import cz.obrirel.emailclient.kexts.toDebugString
import cz.obrirel.emailclient.kexts.toNativeAccount
import cz.obrirel.emailclient.log.UserReportLogManager
import cz.obrirel.emailclient.notification.IPushNotificationManager
import cz.obrirel.emailclient.notificationchannel.NotificationChannelManager
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.repository.notifier.IRepositoryNotifier
import cz.obrirel.emailclient.sync.IMutableSyncController
import cz.obrirel.emailclient.sync.SyncEventsHandler
import cz.obrirel.emailclient.sync.data.SyncStatus
import cz.obrirel.emailclient.utils.UiDispatchers
import cz.obrirel.emailclient.utils.time.DurationTimer

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlin.time.DurationUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the (Context, WorkerParameters) constructor that WorkManager's default worker factory
 * calls by reflection.
 */
class SyncWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    /**
     * Each getter looks its dependency up again on every read instead of holding it; doWork reads
     * none of them before EmailClientApplication.initialize has run.
     */
    private val accountManager: IAccountManager get() = EmailClientApplication.appScope.obtain()
    private val appCoroutineScope: CoroutineScope get() = EmailClientApplication.appScope.obtain<CoroutineScope>("MainScope")
    private val attachmentTempFileManager: AttachmentTempFileManager get() = EmailClientApplication.appScope.obtain()
    private val debugDbHelper: DebugDbHelper get() = EmailClientApplication.appScope.obtain()
    private val debugLogger: DebugEventLogger get() = EmailClientApplication.appScope.obtain()
    private val eventNotifier: IRepositoryNotifier get() = EmailClientApplication.appScope.obtain()
    private val inboxManager: IInboxManager get() = EmailClientApplication.appScope.obtain()
    private val nativeSyncController: NSyncController get() = EmailClientApplication.appScope.obtain()
    private val syncController: IMutableSyncController get() = EmailClientApplication.appScope.obtain()
    private val syncEventsHandler: SyncEventsHandler get() = EmailClientApplication.appScope.obtain()
    private val userReportLogManager: UserReportLogManager get() = EmailClientApplication.appScope.obtain()
    /**
     * May be null, in which case the finally block of doWork skips checkRegistrations.
     */
    private val pushNotificationManager: IPushNotificationManager? get() = EmailClientApplication.configuration.notificationManager
    private val emailRepository: IEmailRepository get() = EmailClientApplication.emailRepository

    /**
     * Kept as fields because observeForever binds no lifecycle, so the same instances must be
     * passed to removeObserver in unregisterEventNotifierObservers or they keep receiving events
     * after the worker ends.
     */
    private val attachmentUploadEventObserver = Observer<NAttachmentNotification?> {
        syncEventsHandler.handle(it)
    }

    private val boxSizeEventObserver = Observer<NBoxSizeExceededNotification?> {
        syncEventsHandler.handle(it)
    }

    /**
     * The collectors run in the application scope and would outlive this worker, so their jobs are
     * kept for unregisterEventNotifierObservers to cancel.
     */
    private var sendErrorJob: Job? = null
    private var unreadMessagesJob: Job? = null

    /**
     * Returns failure without retry for a signed-out, invalid or unsupported inbox, for any caught
     * exception and when the main inbox sync throws; otherwise it returns success, even if the
     * native sync reported an error or a shared inbox failed.
     */
    override suspend fun doWork(): Result {
        // Application initialization runs on the main thread
        withContext(Dispatchers.Main) {
            // Runs before any dependency getter is read; registerEventNotifierObservers is the
            // first code to read one.
            EmailClientApplication.initialize(applicationContext as Application)
        }
        val inboxIds = getInboxIds(inputData)
        val folderId = inputData.getInt(KEY_FOLDER_ID, -1)
        val syncSource = inputData.getString(KEY_SOURCE).orEmpty()

        Log.d("SyncWorker", "doWork(inbox=$inboxIds, folder=$folderId, source=$syncSource)")
        // Registered before the try; from the try on, the finally block removes these observers on
        // every exit.
        registerEventNotifierObservers()

        if (isDebug()) {
            debugDbHelper.runDebugQuery()
        }

        return try {
            logSyncStart(syncSource)

            // A failed load throws here and lands in the catch below, which logs it and returns
            // failure.
            val inbox = inboxManager.loadInbox(inboxIds).getOrThrow()

            // These early returns leave the try, so the finally block still runs for them.
            if (!accountManager.isUserSignedIn(inbox.account)) {
                Log.w("SyncWorker", "Account ${inbox.account.accountName} is not active, nothing to sync")
                return Result.failure()
            }

            if (!isValid(inbox)) {
                Log.w("SyncWorker", "Inbox not valid: $inbox, nothing to sync")
                return Result.failure()
            }

            if (!accountManager.isEmailSupported(inbox.account)) {
                Log.w("SyncWorker", "Account ${inbox.account.accountName} is not supported, skipping sync.")
                return Result.failure()
            }

            // create notification channels for inbox
            NotificationChannelManager.createInboxChannels(applicationContext, inbox)

            // flag indicating if shared inboxes should be synced as well
            val syncSharedInboxes = listOf("PushNotificationHandler", "PeriodicSync", "FirstSync", "Login")
                .contains(syncSource)

            // The block yields null when the work should go on, or the failure Result that ends
            // doWork. The return@withContext inside it leaves both the inline withLock, releasing
            // the mutex, and this block. Example: a PeriodicSync source on a standard inbox with
            // two shared inboxes gives three syncInbox calls, while any source not in the list
            // gives one.
            val syncFailure = withContext(UiDispatchers.emailSync) {
                var sharedInboxes = emptyList<Inbox>()
                // The standard inbox is synced and its shared list read under its own mutex. That
                // lock is released before the loop below, which syncs each shared inbox under its
                // own mutex, so at most one lock is held at a time.
                mutexProvider.getSyncMutex(inbox).withLock {
                    debugLogger.logEvent(
                        DebugMessageEvent(
                            "Sync start: ${inbox.toDebugString()}, $syncSource",
                            "source: $syncSource, syncSharedInboxes: $syncSharedInboxes",
                        ),
                    )
                    // Fails only when syncInbox caught an exception; native auth-error and error
                    // results still count as success here.
                    val syncResult = syncInbox(inbox)
                    // If standard inbox sync is successful, load its shared inboxes, which must be synchronized too
                    if (syncResult.isSuccess) {
                        Log.d("SyncWorker", "Standard inbox sync successful: $inbox")
                        // Shared inboxes are never asked for further shared inboxes.
                        if (inbox.isStandardInbox && syncSharedInboxes) {
                            sharedInboxes = getSharedInboxes(inbox)
                            Log.d("SyncWorker", "Slaves to sync: ${sharedInboxes.size}")
                        }
                    } else {
                        Log.d("SyncWorker", "Standard inbox sync error: $inbox")
                        return@withContext Result.failure()
                    }
                }

                // sync shared inboxes if any
                for (slave in sharedInboxes) {
                    // A failed shared inbox is only logged; the loop goes on and doWork still
                    // returns success.
                    mutexProvider.getSyncMutex(slave).withLock {
                        Log.d("SyncWorker", "Slave sync start: $slave")
                        val slaveSyncResult = syncInbox(slave)
                        Log.d("SyncWorker", "Slave sync end: $slave, $slaveSyncResult")
                    }
                }
                null
            }
            if (syncFailure != null) {
                return syncFailure
            }

            // after all finished, run some cleanup
            deleteUploadedAttachmentFiles()
            // This cleanup and the attachment cleanup above run only when the main inbox sync did
            // not throw.
            deleteOldUserReportFiles()

            Result.success()
        } catch (exception: Exception) {
            // On the JVM, kotlinx coroutine cancellation uses this Java class, so cancellation is
            // not logged but still maps to failure.
            if (exception !is CancellationException) {
                ErrorLogger.logException("SyncWorker", exception)
            }
            Result.failure()
        } finally {
            // Also runs for the early returns and for the failure Result returned from the sync
            // block.
            unregisterEventNotifierObservers()
            pushNotificationManager?.checkRegistrations()
        }
    }

    /**
     * Drives one inbox's state from InProgress to Idle, AuthorizationError or Error and saves
     * times and logs through the sync controller. A success Result only means the native call
     * returned without throwing, whatever its result type. Only a thrown exception gives failure,
     * and only then is the last sync time left unsaved.
     */
    private suspend fun syncInbox(inbox: Inbox): kotlin.Result<Unit> {
        val state = syncController.getSyncState(inbox)
        state.setCurrentState(SyncStatus.InProgress)
        debugLogger.logEvent(SyncDebugEvent("Inbox Sync start: ${inbox.toDebugString()}", stage = SyncStage.Start))
        Log.i("SyncWorker", "syncInbox($inbox): sync start.")

        try {
            Log.i("SyncWorker", "syncInbox($inbox): sync start - NATIVE")

            // Times only the native call; the elapsed value appears in the debug events.
            val timer = DurationTimer()
            val nativeResult = nativeSyncController.sync(inbox.toNativeAccount())
            val elapsed = timer.stop()

            Log.i("SyncWorker", "syncInbox($inbox): sync end - NATIVE: $nativeResult")

            // result type: 0 = success, 1 = authorization error, 2 = error
            when (nativeResult.resultType) {
                // Sets AuthorizationError, which keeps credential failures apart from the generic
                // Error branch; both branches save an error time, a label and the native log.
                1 -> {
                    debugLogger.logEvent(
                        SyncDebugEvent(
                            "Inbox Sync AUTH_ERROR: ${inbox.toDebugString()}",
                            "Duration=${elapsed.toDouble(DurationUnit.SECONDS)}s",
                            SyncStage.Error,
                        ),
                    )

                    state.setCurrentState(SyncStatus.AuthorizationError)
                    saveSyncError(inbox, "AuthError", nativeResult.log)
                }

                // Unlike the auth branch, this one also puts the native log into the debug event
                // details.
                2 -> {
                    debugLogger.logEvent(
                        SyncDebugEvent(
                            "Inbox Sync ERROR: ${inbox.toDebugString()}",
                            "Duration=${elapsed.toDouble(DurationUnit.SECONDS)}s\n${nativeResult.log}",
                            SyncStage.Error,
                        ),
                    )

                    state.setCurrentState(SyncStatus.Error)
                    saveSyncError(inbox, "Error", nativeResult.log)
                }

                // Only this branch marks the inbox as synchronized at least once and saves a
                // success time and log.
                0 -> {
                    debugLogger.logEvent(
                        SyncDebugEvent(
                            "Inbox Sync SUCCESS: ${inbox.toDebugString()}\nDuration=${elapsed.toDouble(DurationUnit.SECONDS)}s",
                            stage = SyncStage.Success,
                        ),
                    )

                    state.setCurrentState(SyncStatus.Idle)
                    state.setHasBeenSynchronized(true)
                    saveSyncSuccess(inbox, nativeResult.log)
                }
            }
        } catch (exception: Exception) {
            // The state is set to Error for cancellation too, but only other exceptions are logged
            // and saved as the last error, with exception.toString() as the error label.
            state.setCurrentState(SyncStatus.Error)
            if (exception !is CancellationException) {
                ErrorLogger.logException("SyncWorker", exception)
                saveSyncError(inbox, exception.toString(), "Sync exception: ${exception.message}")
            }
            return kotlin.Result.failure(exception)
        }

        // Saved after any native result that did not throw, the auth and error branches included.
        syncController.saveLastSyncTime(inbox, System.currentTimeMillis())
        Log.i("SyncWorker", "syncInbox($inbox): sync end")
        return kotlin.Result.success(Unit)
    }

    /**
     * Returns list of shared inboxes, which should be synced as well.
     */
    private suspend fun getSharedInboxes(inbox: Inbox): List<Inbox> =
        if (inbox.isStandardInbox) {
            // Moves the repository read onto the IO dispatcher.
            withContext(Dispatchers.IO) {
                emailRepository.listSharedInboxes(inbox)
            }
        } else {
            emptyList()
        }

    /**
     * A shared inbox is valid only while its account's shared-inbox list still contains its
     * inboxId. For example, an inbox with inboxId 5 is rejected once the list no longer has an
     * entry with inboxId 5.
     */
    private suspend fun isValid(inbox: Inbox): Boolean {
        if (inbox.isStandardInbox) {
            // standard inboxes are always valid
            return true
        }

        // Shared inboxes needs to be returned by standard inbox, if not, return false
        return withContext(Dispatchers.IO) {
            // Lists the shared inboxes of an Inbox built from only the account id and email, then
            // matches by inboxId alone.
            emailRepository
                .listSharedInboxes(Inbox(inbox.accountId, inbox.accountEmail))
                .firstOrNull { it.inboxId == inbox.inboxId } != null
        }
    }

    private suspend fun deleteUploadedAttachmentFiles() {
        Log.d("SyncWorker", "deleteUploadedAttachmentFiles")
        attachmentTempFileManager.deleteUploadedAttachments()
    }

    private suspend fun deleteOldUserReportFiles() {
        userReportLogManager.deleteOldUserReportFiles()
    }

    /**
     * Takes its own timestamp, so it differs slightly from the last sync time that syncInbox saves
     * afterwards.
     */
    private fun saveSyncSuccess(inbox: Inbox, syncLog: String) {
        val now = System.currentTimeMillis()
        syncController.saveLastSuccessSyncTime(inbox, now)
        syncController.saveLastSuccessSyncLog(inbox, syncLog)
    }

    private fun saveSyncError(inbox: Inbox, syncError: String, syncLog: String) {
        val now = System.currentTimeMillis()
        syncController.saveLastErrorSyncTime(inbox, now)
        syncController.saveLastSyncError(inbox, syncError)
        syncController.saveLastErrorSyncLog(inbox, syncLog)
    }

    /**
     * Must be paired with unregisterEventNotifierObservers, because the collectors launched here
     * keep running in the application scope until their jobs are cancelled.
     */
    private suspend fun registerEventNotifierObservers() {
        unreadMessagesJob = eventNotifier.unreadMessages
            .onEach { syncEventsHandler.handle(it) }
            .launchIn(appCoroutineScope)

        // Null send errors are dropped before they reach handleMessageSendError.
        sendErrorJob = eventNotifier.messageSendError
            .filterNotNull()
            .onEach { syncEventsHandler.handleMessageSendError(it) }
            .launchIn(appCoroutineScope)

        // LiveData requires observeForever to be called on the main thread.
        withContext(Dispatchers.Main) {
            eventNotifier.apply {
                attachmentUploadError.observeForever(attachmentUploadEventObserver)
                boxSizeChecked.observeForever(boxSizeEventObserver)
            }
        }
    }

    /**
     * Cancels the flow collectors first, then removes the LiveData observers on the main thread.
     */
    private suspend fun unregisterEventNotifierObservers() {
        unreadMessagesJob?.cancel()
        sendErrorJob?.cancel()

        // NonCancellable lets this suspending switch run while a cancelled worker unwinds through
        // finally; without it the call would throw and the observers would stay attached.
        withContext(NonCancellable + Dispatchers.Main) {
            eventNotifier.apply {
                attachmentUploadError.removeObserver(attachmentUploadEventObserver)
                boxSizeChecked.removeObserver(boxSizeEventObserver)
            }
        }
    }

    companion object {

        /**
         * Input-data keys shared by the request builders and doWork: the ids and folder are stored
         * as ints and the source as a string.
         */
        private const val KEY_INBOX_ACCOUNT_ID = "authAccountUserId"
        private const val KEY_INBOX_INBOX_ID = "dataAccountUserId"
        private const val KEY_FOLDER_ID = "folderId"
        private const val KEY_SOURCE = "debugSource"

        /**
         * Prefixes of unique work names; generateSyncWorkName and generatePeriodicSyncWorkName
         * append the ids.
         */
        private const val WORK_NAME_FULL_SYNC = "syncWorker_fullSync"
        private const val WORK_NAME_FOLDER_SYNC = "syncWorker_folderSync"
        private const val WORK_NAME_PERIODIC_SYNC = "syncWorker_periodicSync"

        /**
         * Sync Mutex Provider
         *
         * Provides a Mutex for a particular inbox, so that the same inbox is not synced concurrently.
         */
        private val mutexProvider = SyncMutexProvider()

        /**
         * With no folder id, folderId stays -1 and the work name gets the full-sync prefix.
         */
        fun requestCompleteSync(context: Context, inboxIds: InboxIds, debugSource: String) {
            requestSync(context, inboxIds, debugSource = debugSource)
        }
        /**
         * A folderId of 0 or more gives each folder its own unique work chain, separate from full
         * syncs of the same inbox.
         */
        fun requestFolderSync(context: Context, inboxIds: InboxIds, folderId: Int, debugSource: String) {
            requestSync(context, inboxIds, folderId, debugSource)
        }

        /**
         * Replaces any periodic sync already scheduled for the same account and inbox. The request
         * adds no folder id and no tag, so doWork reads folder -1 and cancelAllSyncs does not
         * reach it; cancelPeriodicSync removes it by name. WorkManager raises periods below its
         * 15-minute minimum to that minimum.
         */
        fun requestPeriodicSync(context: Context, inboxIds: InboxIds, periodInSec: Long) {
            val dataBuilder = workDataOf(
                KEY_INBOX_ACCOUNT_ID to inboxIds.accountId,
                KEY_INBOX_INBOX_ID to inboxIds.inboxId,
                KEY_SOURCE to "PeriodicSync",
            )

            val request = PeriodicWorkRequest.Builder(SyncWorker::class.java, periodInSec, TimeUnit.SECONDS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                )
                .setInputData(dataBuilder)
                .build()

            // WorkManager.getInstance throws IllegalStateException when WorkManager is not
            // initialized; that case is logged and the request is dropped.
            try {
                val workName = generatePeriodicSyncWorkName(inboxIds)
                Log.d("SyncWorker", "requestPeriodicSync: $workName, periodInSec=$periodInSec")
                WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                    workName,
                    ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                    request,
                )
            } catch (ex: IllegalStateException) {
                ErrorLogger.logException(IllegalStateException("Error creating WorkManager instance", ex))
            }
        }

        /**
         * The tag groups every one-time sync of an inbox, full or folder, so cancelAllSyncs can
         * cancel them together.
         */
        private fun requestSync(context: Context, inboxIds: InboxIds, folderId: Int = -1, debugSource: String = "") {
            val request = OneTimeWorkRequest.Builder(SyncWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build(),
                )
                .setInputData(
                    workDataOf(
                        KEY_INBOX_ACCOUNT_ID to inboxIds.accountId,
                        KEY_INBOX_INBOX_ID to inboxIds.inboxId,
                        KEY_FOLDER_ID to folderId,
                        KEY_SOURCE to debugSource,
                    ),
                )
                .addTag(generateAccountTag(inboxIds))
                .build()

            try {
                val workName = generateSyncWorkName(inboxIds, folderId)
                Log.d("SyncWorker", "requestingSync: $workName")
                // APPEND_OR_REPLACE queues the request behind unfinished work of the same name, so
                // repeated requests for one inbox and folder run one after another. If the earlier
                // chain failed or was cancelled, the new request starts a fresh chain instead of
                // inheriting that failure.
                WorkManager.getInstance(context).enqueueUniqueWork(workName, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
            } catch (ex: IllegalStateException) {
                ErrorLogger.logException(IllegalStateException("Error creating WorkManager instance", ex))
            }
        }

        /**
         * Example: accountId 7, inboxId 3 and folderId 12 give syncWorker_folderSync_12_7_3, and
         * folderId -1 gives syncWorker_fullSync_7_3; folder 0 counts as a folder sync.
         */
        private fun generateSyncWorkName(inboxIds: InboxIds, folderId: Int): String {
            val folderAdditionalInfo = if (folderId >= 0) {
                "${WORK_NAME_FOLDER_SYNC}_$folderId"
            } else {
                WORK_NAME_FULL_SYNC
            }
            return "${folderAdditionalInfo}_${inboxIds.accountId}_${inboxIds.inboxId}"
        }

        private fun generatePeriodicSyncWorkName(inboxIds: InboxIds): String =
            "${WORK_NAME_PERIODIC_SYNC}_${inboxIds.accountId}_${inboxIds.inboxId}"

        /**
         * Example: accountId 7 and inboxId 3 give the tag 7_3.
         */
        private fun generateAccountTag(inboxIds: InboxIds): String =
            "${inboxIds.accountId}_${inboxIds.inboxId}"

        fun cancelPeriodicSync(context: Context, inboxIds: InboxIds) {
            try {
                val workName = generatePeriodicSyncWorkName(inboxIds)
                Log.d("SyncWorker", "cancelPeriodicSync: $workName")
                WorkManager.getInstance(context).cancelUniqueWork(workName)
            } catch (ex: IllegalStateException) {
                ErrorLogger.logException(IllegalStateException("Error creating WorkManager instance", ex))
            }
        }

        fun cancelAllSyncs(context: Context, inboxIds: InboxIds) {
            try {
                WorkManager.getInstance(context).cancelAllWorkByTag(generateAccountTag(inboxIds))
            } catch (ex: IllegalStateException) {
                ErrorLogger.logException(IllegalStateException("Error creating WorkManager instance", ex))
            }
        }

        /**
         * Missing ids read as -1 and still reach loadInbox.
         */
        private fun getInboxIds(data: Data) = InboxIds(
            accountId = data.getInt(KEY_INBOX_ACCOUNT_ID, -1),
            inboxId = data.getInt(KEY_INBOX_INBOX_ID, -1),
        )

        /**
         * Each sync start is reported through ErrorLogger as a SyncStartException carrying the
         * source.
         */
        private fun logSyncStart(syncSource: String) {
            ErrorLogger.logException(SyncStartException(syncSource))
        }

        private fun isDebug() = false
    }
}
