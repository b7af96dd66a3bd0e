/*
 * Builds the user diagnostic report as a DiagnosticDataModel made of two ordered lists of
 * title/text entries. The first list holds app, device and inbox-list facts. The second holds an
 * optional custom log plus per-inbox sync and push details. Both lists walk the standard inboxes
 * from the inbox manager and, for each one, the shared inboxes the repository lists under it, so
 * shared inboxes follow their owner. Entries are appended to a mutable list in call order, so the
 * order of the append calls is the order of the report.
 */
package cz.obrirel.emailclient.userreport

import cz.obrirel.auth.IInstanceIdProvider
import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.account.getInbox
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.notification.IPushNotificationManager
import cz.obrirel.emailclient.notification.shortenToken
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.sync.ISyncController
import cz.obrirel.emailclient.userreport.viewmodel.DiagnosticDataModel
import cz.obrirel.emailclient.utils.AppInfoProvider
import cz.obrirel.emailclient.utils.instanceId.CrashlyticsIdProvider

import java.text.DateFormat
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserReportDataProvider(
    private val appInfo: AppInfoProvider,
    private val inboxManager: IInboxManager,
    private val syncController: ISyncController,
    private val instanceIdProvider: IInstanceIdProvider,
    private val emailRepository: IEmailRepository,
    private val crashlyticsIdProvider: CrashlyticsIdProvider
) {

    /**
     * One default-locale date-time formatter is used for every timestamp; epoch milliseconds are
     * wrapped in Date before formatting.
     */
    private val dateFormat = DateFormat.getDateTimeInstance()

    /**
     * Read from the application configuration on each access instead of being injected, so it can
     * be null, and the push rows are then left out.
     */
    private val notificationManager: IPushNotificationManager?
        get() = EmailClientApplication.configuration.notificationManager

    private suspend fun appendAccountData(items: MutableList<DiagnosticDataModel.TextEntry>, inbox: Inbox) {
        // A standard inbox shows only its inbox email; any other inbox also shows the owning
        // account email.
        if (inbox.isStandardInbox) {
            appendTitleText(items, "Inbox", inbox.inboxEmail)
        } else {
            appendTitleText(items, "Inbox", inbox.inboxEmail)
            appendTitleText(items, "Account", inbox.accountEmail)
        }

        appendTitleText(items, "Crash id", crashlyticsIdProvider.getCrashlyticsId(inbox.accountId))
        // Push rows appear only when a manager is configured and it returns registration info for
        // this inbox.
        notificationManager?.getRegistrationInfo(inbox)?.let {
            appendTitleText(items, "Firebase token", it.firebaseToken.shortenToken())
            appendTitleText(items, "Push active", it.userActive.toString())
            appendTitleText(items, "Push state", it.firebaseTokenResultState.name)
            appendTitleText(items, "Registered token", it.registrationInfo.registeredToken)

            val registrationTime = dateFormat.format(Date(it.registrationInfo.registrationTime))
            appendTitleText(items, "Push registration", registrationTime)
        }
        // These three times are formatted even when zero, which prints the epoch start, unlike the
        // error time below that is shown only when positive.
        dateFormat.format(Date(syncController.getLastPushToSyncTime(inbox))).let {
            appendTitleText(items, "Push sync", it)
        }
        dateFormat.format(Date(syncController.getLastSyncTime(inbox))).let {
            appendTitleText(items, "Last sync", it)
        }
        dateFormat.format(Date(syncController.getLastSuccessSyncTime(inbox))).let {
            appendTitleText(items, "Last success sync", it)
        }

        // The error text and its time appear only when the error text is non-blank, and the time
        // is added only when it is greater than zero.
        syncController.getLastSyncError(inbox).ifNotBlank { error ->
            appendTitleText(items, "Last sync error", error)
            syncController.getLastErrorSyncTime(inbox).let { time ->
                if (time > 0L) {
                    dateFormat.format(Date(time)).let { dateTime ->
                        appendTitleText(items, "Last error sync", dateTime)
                    }
                }
            }
        }
        // Each log is written as a title entry with empty text followed by the raw log as a plain
        // entry; the leading newline separates it from the rows above.
        syncController.getLastSuccessSyncLog(inbox).ifNotBlank { log ->
            appendTitleText(items, "\nSuccess sync log")
            appendText(items, log)
        }
        syncController.getLastErrorSyncLog(inbox).ifNotBlank { log ->
            appendTitleText(items, "Error sync log")
            appendText(items, log)
        }
        // A trailing newline entry separates this inbox's block from the next inbox.
        appendText(items, "\n")
    }

    /**
     * For example, account a@x with inbox b@x gives "a@x [b@x]".
     */
    private fun toDebugString(inbox: Inbox): String {
        return if (inbox.isStandardInbox) {
            inbox.inboxEmail
        } else {
            "${inbox.accountEmail} [${inbox.inboxEmail}]"
        }
    }

    /**
     * The text defaults to empty so that a title can stand alone as a section heading, as with
     * "Inboxes" and "Log".
     */
    private fun appendTitleText(
        collection: MutableCollection<DiagnosticDataModel.TextEntry>,
        title: String,
        text: String = ""
    ) {
        collection.add(DiagnosticDataModel.TitleTextEntry(title, text))
    }

    private fun appendText(collection: MutableCollection<DiagnosticDataModel.TextEntry>, text: String) {
        collection.add(DiagnosticDataModel.TextEntry(text))
    }

    /**
     * Runs on the IO dispatcher and returns the list built inside the block.
     */
    private suspend fun generateBaseInformation() = withContext(Dispatchers.IO) {
        val items = ArrayList<DiagnosticDataModel.TextEntry>()
        appendTitleText(items, "App id", appInfo.appId)
        appendTitleText(items, "App version", "${appInfo.versionName} (${appInfo.versionCode})")
        appendTitleText(items, "First install", dateFormat.format(Date(appInfo.firstInstallTime)))
        appendTitleText(items, "Last update", dateFormat.format(Date(appInfo.lastUpdateTime)))
        appendTitleText(items, "System version", "${appInfo.systemVersionName} (${appInfo.systemVersion})")
        appendTitleText(items, "Device", appInfo.deviceName)
        appendTitleText(items, "Instance id", instanceIdProvider.instanceId)

        // The active inbox state value is resolved to an Inbox; a null result is shown as "No
        // active user".
        val activeInbox = getInbox(inboxManager.activeInboxState.value)
        val activeInboxDebug = activeInbox?.let { toDebugString(it) } ?: "No active user"
        appendTitleText(items, "Active inbox", activeInboxDebug)

        appendTitleText(items, "Inboxes")
        inboxManager.getStandardInboxes().forEach {
            appendText(items, it.inboxEmail)

            // Shared inboxes are listed under their owner with a bullet prefix.
            emailRepository.listSharedInboxes(it).forEach { sharedInbox ->
                appendText(items, "\u2022 ${sharedInbox.inboxEmail}")
            }
        }

        items
    }

    private suspend fun generateAppLogs(customLog: String) = withContext(Dispatchers.IO) {
        val items = ArrayList<DiagnosticDataModel.TextEntry>()
        // The custom log section and its separator are added only for non-blank input.
        if (customLog.isNotBlank()) {
            appendTitleText(items, "Log")
            appendText(items, customLog)
            appendText(items, "\n")
        }
        appendTitleText(items, "Diagnostics")
        inboxManager.getStandardInboxes().forEach {
            appendAccountData(items, it)

            emailRepository.listSharedInboxes(it).forEach { sharedInbox ->
                appendAccountData(items, sharedInbox)
            }
        }

        items
    }

    /**
     * The base information is fully generated before the logs, because the two suspend calls run
     * one after the other.
     */
    suspend fun generateDiagnosticData(customLog: String) = DiagnosticDataModel(
        generateBaseInformation(),
        generateAppLogs(customLog)
    )

    /**
     * Runs the block with the receiver only when it has a non-whitespace character, so empty and
     * whitespace-only strings are skipped.
     */
    private fun String.ifNotBlank(block: (String) -> Unit) {
        if (isNotBlank()) {
            block.invoke(this)
        }
    }
}
