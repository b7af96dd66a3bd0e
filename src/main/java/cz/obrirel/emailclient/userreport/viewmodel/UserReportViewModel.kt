package cz.obrirel.emailclient.userreport.viewmodel

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cz.obrirel.emailclient.EmailClientApplication
import cz.obrirel.emailclient.attachment.AttachmentBuilder
import cz.obrirel.emailclient.connectivity.IConnectivityService
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.core.jni.data.NContactVector
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.log.UserReportLogManager
import cz.obrirel.emailclient.messageui.EmailNotificationChannel
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.userreport.UserReportDataProvider

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * User report view model.
 *
 * @param app Instance of application.
 * @param inbox Instance of inbox.
 * @param reportSubject Subject of user report.
 * @param log The log which user was in when he wanted to report problem.
 * @param userReportDataProvider User report data provider.
 * @param repository Instance of Email repository.
 * @param notificationChannel Email notification channel.
 * @param connectivityService Connectivity service.
 * @param attachmentBuilder Attachment builder.
 * @param userReportLogManager Instance of [UserReportLogManager].
 */
class UserReportViewModel(
        private val app: Application,
        private val inbox: Inbox,
        private val reportSubject: String,
        private val log: String,
        private val userReportDataProvider: UserReportDataProvider,
        private val repository: IEmailRepository,
        private val notificationChannel: EmailNotificationChannel,
        private val connectivityService: IConnectivityService,
        private val attachmentBuilder: AttachmentBuilder,
        private val userReportLogManager: UserReportLogManager
) : ViewModel(), IUserReportViewModel {

    /**
     * Job used to send email.
     */
    private var sendJob: Job? = null

    override val diagnosticDataModel = MutableStateFlow(DiagnosticDataModel(emptyList(), emptyList()))

    /**
     * The initial value is an empty string, and it is replaced once generateDiagnosticData
     * publishes a model.
     */
    override val diagnosticData = diagnosticDataModel
            .map { it.getAllData { "<b>$it:</b>" } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    override val isValidationEnabled = MutableStateFlow(false)

    override val state = MutableSharedFlow<UserReportState>()

    override val email = MutableStateFlow(inbox.inboxEmail)

    override val message = MutableStateFlow("")

    override fun onBind() {
        super.onBind()
        generateDiagnosticData()
    }

    override fun onUnbind() {
        super.onUnbind()
        // Unbinding cancels a send that is still running, so a report in flight may not finish.
        sendJob?.cancel()
        sendJob = null
    }

    override fun setMessage(message: String) {
        this.message.value = message
    }

    /**
     * A second call while the previous send job is still active is ignored, so one tap sequence
     * produces at most one report.
     */
    override fun sendReport() {
        // if job is active, so we just skip this.
        if (sendJob?.isActive == true) {
            return
        }

        // The inputs are snapshotted before launching, so edits made after tapping send do not
        // change the report being built.
        val email = email.value
        val message = message.value
        val diagnosticData = diagnosticDataModel.value

        // Enable validation.
        isValidationEnabled.value = true

        // This checks isEmpty, not isBlank, so a whitespace-only email or message is still sent.
        if (email.isEmpty() || message.isEmpty()) {
            return
        }

        sendJob = viewModelScope.launch(Dispatchers.IO) {
            // Set sending state.
            setState(UserReportState.Sending)

            // Create draft.
            val sender = NContact.contactFromString(inbox.inboxEmail)
            val draft = repository.createDraft(inbox, sender, "")
            draft.subject = reportSubject
            draft.to = NContactVector.from(arrayListOf(NContact.contactFromString(EmailClientApplication.configuration.userReportEmail)))

            // Add attachment with diagnostic data.
            val isAdded = addDiagnosticsAttachment(draft, diagnosticData)

            // This uses the same bold-title decorator as the preview in diagnosticData, so the
            // sent body matches what the user saw.
            val decorator: (String) -> String = { title -> "<b>$title:</b>" }

            val body = buildString {
                append(message)
                // This adds "\n" and then "\n\n\n", giving four line breaks between the message
                // and the base information.
                appendLine()
                appendLine("\n\n")

                // Append base information.
                diagnosticData.baseInformation.appendLinesTo(this, decorator)
                // If diagnostics were not added as attachment, we put diagnostics just in body.
                if (!isAdded) {
                    // Logs go into the body only when the attachment failed, so they are never
                    // sent twice. This adds five line breaks before the logs.
                    appendLine("\n\n\n\n")
                    // Append logs.
                    diagnosticData.appLogs.appendLinesTo(this, decorator)
                }
            }
            // Set body.
            draft.setBody(body, false)

            // Send email.
            repository.sendMessage(inbox, draft)

            // Check connection state.
            if (!connectivityService.isConnected) {
                // Success is still emitted when offline, and this notification tells the user the
                // message was sent offline.
                notificationChannel.broadcastMessageSentOffline()
            }

            // Set success state.
            setState(UserReportState.Success)
        }
    }

    /**
     * Add diagnostic stuff as attachment.
     *
     * @param draft Instance of draft message.
     * @param diagnosticData Instance of diagnostic data.
     *
     * @return True if diagnostics were successfully added as attachment.
     */
    private suspend fun addDiagnosticsAttachment(draft: NMessage, diagnosticData: DiagnosticDataModel): Boolean {
        return withContext(Dispatchers.IO) {
            // The early returns and the failure branch all leave withContext with false. Only a
            // completed addAttachment reaches true.
            runCatching {
                val allData = diagnosticData.getAllData()
                val diagnosticsFile = userReportLogManager.createUserReportFile(allData) ?: return@withContext false
                val diagnosticsUri = EmailClientApplication.configuration.logFileProvider?.getUriForFile(app, diagnosticsFile) ?: return@withContext false
                val attachment = attachmentBuilder.createAttachment(diagnosticsUri)
                attachment.setMimeType("text/plain")
                attachment.setStage(NAttachment.AttachmentStage.Uploading)

                repository.addAttachment(inbox, draft, attachment)
            }.onFailure {
                Log.e("UserReportVM", "Failed to add diagnostics attachment.", it)
                return@withContext false
            }

            return@withContext true
        }
    }

    /**
     * Generate fresh diagnostic data.
     */
    private fun generateDiagnosticData() {
        viewModelScope.launch(Dispatchers.IO) {
            diagnosticDataModel.value = userReportDataProvider.generateDiagnosticData(log)
        }
    }

    /**
     * Set given state.
     *
     * @param state State to set.
     */
    private fun setState(state: UserReportState) {
        // The state flow is a MutableSharedFlow with no replay, so a state emitted while nothing
        // collects is not kept for later collectors.
        viewModelScope.launch { this@UserReportViewModel.state.emit(state) }
    }

    /**
     * Get folder for user reports, creating it when it does not exist.
     *
     * @param context Context used to resolve the files directory.
     *
     * @return The folder, or null if it could not be created.
     */
    private suspend fun getUserReportLogFolder(context: Context): File? {
        return withContext(Dispatchers.IO) {
            try {
                val folder = File(context.filesDir, "user_reports")
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                folder
            } catch (e: Throwable) {
                Log.d("UserReportVM", "Failed to create user reports folder.", e)
                null
            }
        }
    }

}
