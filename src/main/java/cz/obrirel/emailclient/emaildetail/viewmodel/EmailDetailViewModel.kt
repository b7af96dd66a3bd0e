/*
 * Drives the email detail screen: a message is loaded from the repository off the main thread,
 * converted into a display model, and exposed together with a loading state as one combined state
 * flow. Loading can start from header data, which fills an interim model right away, or from a
 * bare message id. Between onBind and onUnbind the view model applies repository change
 * notifications for the open message and attachment download progress to the model. Label, move,
 * read and mark actions need a loaded inbox and message, and they run their repository calls on a
 * background dispatcher.
 */
package cz.obrirel.emailclient.emaildetail.viewmodel

import cz.obrirel.emailclient.kexts.items
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cz.obrirel.emailclient.attachment.IAttachmentProvider
import cz.obrirel.emailclient.attachment.downloader.AttachmentDownloader
import cz.obrirel.emailclient.connectivity.IConnectivityService
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.core.jni.data.NLabel
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.core.jni.data.NMessageId
import cz.obrirel.emailclient.emaildetail.data.LoadingState
import cz.obrirel.emailclient.emaildetail.data.MessageHeaderData
import cz.obrirel.emailclient.emaildetail.data.MessageModel
import cz.obrirel.emailclient.emaildetail.data.SenderModel
import cz.obrirel.emailclient.emaildetail.data.toNativeContact
import cz.obrirel.emailclient.emaildetail.model.EmailDetailState
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.imgloading.model.UrlImageSource
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.kexts.firstOrNull
import cz.obrirel.emailclient.kexts.get
import cz.obrirel.emailclient.messageui.EmailNotificationChannel
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.repository.notifier.IRepositoryNotifier
import cz.obrirel.emailclient.stats.EmailStats
import cz.obrirel.emailclient.stats.IEmailStats
import cz.obrirel.emailclient.undo.MoveMessageUndoAction
import cz.obrirel.emailclient.utils.SizeFormatter
import cz.obrirel.emailclient.utils.UiDispatchers
import cz.obrirel.emailclient.utils.avatar.PublicAvatarProvider
import cz.obrirel.emailclient.utils.contact.IContactFormatter
import cz.obrirel.emailclient.utils.date.IDateFormatter
import cz.obrirel.kommons.kexts.logE

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EmailDetailViewModel constructor(
    private val emailRepository: IEmailRepository,
    private val dateFormatter: IDateFormatter,
    private val contactFormatter: IContactFormatter,
    private val attachmentProvider: IAttachmentProvider,
    private val repositoryNotifier: IRepositoryNotifier,
    private val notificationChannel: EmailNotificationChannel,
    private val connectivityService: IConnectivityService,
    private val attachmentDownloader: AttachmentDownloader,
) : ViewModel(), IEmailDetailViewModel {

    /**
     * Set by loadEmailDetail, and read by every action and by the inbox filter in onBind.
     */
    override var inbox: Inbox? = null
    /**
     * Set only after loadMessage succeeds or a matching change arrives, so label, move, read and
     * mark actions return early while the first load is still running.
     */
    override var message: NMessage? = null
    /**
     * Starts as the caller's id and is then replaced by the loaded message's own id; reload and
     * the change filter use it.
     */
    override var messageId: NMessageId? = null

    /**
     * Lets a new load cancel the old one, and lets the catch and finally blocks tell whether they
     * belong to the current job.
     */
    private var messageLoadJob: Job? = null
    private var messageChangedJob: Job? = null
    private var attachmentDownloadsJob: Job? = null

    /**
     * Starts as true, so the screen assumes a connection until the connectivity flow emits;
     * upstream collection runs only while there are subscribers.
     */
    override val isConnectedToInternet: StateFlow<Boolean> = connectivityService.connectivityChangeFlow
        .map { it.isConnected }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = true,
        )

    private val loadingState = MutableStateFlow<LoadingState>(LoadingState.Idle)
    private val messageModel = MutableStateFlow<MessageModel?>(null)
    /**
     * Map of downloads in progress, keyed by AttachmentDownloader.getAttachmentKey; toModel reads
     * its current value, and the onBind collector reacts to its changes.
     */
    private val attachmentDownloads = attachmentDownloader.attachmentDownloadsInProgress

    /**
     * A change to either source flow produces a new EmailDetailState from the latest values of
     * both.
     */
    override val state = combine(loadingState, messageModel, ::EmailDetailState)
        .stateIn(viewModelScope,
            SharingStarted.WhileSubscribed(),
            initialValue = EmailDetailState(loadingState = LoadingState.Idle, message = null)
        )

    override fun loadEmailDetail(inbox: Inbox, message: MessageHeaderData) {
        this@EmailDetailViewModel.inbox = inbox
        this@EmailDetailViewModel.messageId = message.messageId

        // Shows the header fields at once, with an empty body and no labels, attachments or mark,
        // while the full message loads.
        messageModel.value = message.toModel()
        loadMessage(inbox, message.messageId)
    }

    override fun loadEmailDetail(inbox: Inbox, messageId: NMessageId) {
        this@EmailDetailViewModel.inbox = inbox
        this@EmailDetailViewModel.messageId = messageId

        // Whatever model is already present stays until this load succeeds.
        loadMessage(inbox, messageId)
    }

    override fun onBind() {
        super.onBind()

        // Only notifications for the open inbox pass, and within each one only messages whose id
        // matches messageId are applied.
        messageChangedJob = repositoryNotifier.messageChangedFlow
            .filterNotNull()
            .filter { inbox?.inboxId == it.inbox.inboxId }
            .onEach { notification ->
                val messages = notification.messages
                val changedMessages = ArrayList<NMessage>()
                for (i in 0 until messages.size()) {
                    val changedMessage: NMessage = messages.get(i)
                    // A null messageId matches nothing.
                    if (messageId?.isSameMessage(changedMessage.messageId) ?: false) {
                        changedMessages.add(changedMessage)
                    }
                }
                // Each matching copy starts its own model rebuild.
                changedMessages.forEach(::onMessageChanged)
            }
            .launchIn(viewModelScope)

        // Replaces any earlier collector. The flags are set on the existing AttachmentModel
        // objects in place, and no new model is emitted.
        attachmentDownloadsJob?.cancel()
        attachmentDownloadsJob = attachmentDownloads
            .onEach { downloads ->
                messageModel.value?.attachments?.forEach { attachmentModel ->
                    attachmentModel.isDownloading.set(
                        downloads.containsKey(AttachmentDownloader.getAttachmentKey(attachmentModel.attachment))
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Returns silently until a message has loaded. The repository call runs on
     * UiDispatchers.async, and the model is not touched here.
     */
    override fun addLabel(label: NLabel) {
        val inbox = this.inbox ?: return
        val message = this.message ?: return

        viewModelScope.launch(UiDispatchers.async) {
            emailRepository.addMessageLabel(inbox, message, label)
        }
    }

    override fun removeLabel(label: NLabel) {
        val inbox = this.inbox ?: return
        val message = this.message ?: return

        viewModelScope.launch(UiDispatchers.async) {
            emailRepository.removeMessageLabel(inbox, message, label)
        }
    }

    override fun moveTo(folder: NLabel) {
        val inbox = this.inbox ?: return
        val message = this.message ?: return

        // Moving to the folder the message is already in does nothing. The undo action is built
        // before the move with message.folderId, so a message in folder 5 moved to 9 gets an undo
        // back to 5.
        if (folder.remoteId != message.folderId) {
            viewModelScope.launch(UiDispatchers.async) {
                val undoAction = MoveMessageUndoAction(message, message.folderId, inbox, emailRepository)
                emailRepository.moveMessage(inbox, message, folder.remoteId)
                // Runs only after moveMessage returns, so a move that throws sends no undo
                // notification.
                notificationChannel.broadcastMoveMessageNotification(inbox, undoAction, folder.remoteId)
            }
        }
    }

    override fun setMessageRead(read: Boolean) {
        val inbox = this.inbox ?: return
        val message = this.message ?: return

        viewModelScope.launch(UiDispatchers.async) {
            if (read) {
                emailRepository.setMessageRead(inbox, message)
            } else {
                emailRepository.setMessageUnread(inbox, message)
            }
        }
    }

    override fun toggleMark() {
        val inbox = this.inbox ?: return
        val message = this.message ?: return
        val messageModel = messageModel.value ?: return
        // The new value is the inverse of the model's flag. The model is updated at once, before
        // the repository call finishes.
        val newIsMarked = !messageModel.isMarked

        this@EmailDetailViewModel.messageModel.value = messageModel.copy(isMarked = newIsMarked)

        viewModelScope.launch(UiDispatchers.async) {
            // The stat is logged before the repository call, so it is recorded even if that call
            // fails.
            EmailStats.logMessageMarked(newIsMarked, IEmailStats.ViewSource.MessageDetail)
            emailRepository.setMessageMarked(inbox, message, newIsMarked)
        }
    }

    /**
     * Does nothing until loadEmailDetail has set both inbox and messageId.
     */
    override fun reload() {
        val inbox = this.inbox ?: return
        val messageId = this.messageId ?: return

        loadMessage(inbox, messageId)
    }

    /**
     * Nulling messageLoadJob after cancelling makes the cancelled load's handler reset
     * loadingState to Idle.
     */
    override fun onUnbind() {
        messageChangedJob?.cancel()
        messageChangedJob = null

        messageLoadJob?.cancel()
        messageLoadJob = null

        super.onUnbind()
    }

    private fun loadMessage(inbox: Inbox, messageId: NMessageId) {
        // The old job handles its cancellation later, when messageLoadJob already points at the
        // new job, so it leaves the InProgress state set here alone.
        messageLoadJob?.cancel()
        loadingState.value = LoadingState.InProgress

        messageLoadJob = viewModelScope.launch {
            try {
                // The repository load and the model building both run on the local data
                // dispatcher. The pair is then applied to the fields and flows back in the
                // launching context.
                val (message, model) = withContext(UiDispatchers.localDataDispatcher) {
                    val loaded = emailRepository.loadMessage(inbox, messageId)
                    loaded to toModel(loaded, inbox)
                }

                // Marking the message read runs in its own coroutine, so it does not delay showing
                // the message.
                setRead(inbox, message)
                this@EmailDetailViewModel.message = message
                // Later change notifications are matched against the loaded id.
                this@EmailDetailViewModel.messageId = message.messageId

                messageModel.value = model
                loadingState.value = LoadingState.Success
            } catch (ce: CancellationException) {
                // Only the current job, or one cancelled by onUnbind (which nulls the field),
                // resets to Idle. A job replaced by a newer load leaves the newer state in place.
                if (messageLoadJob == null || messageLoadJob === coroutineContext[Job]) {
                    loadingState.value = LoadingState.Idle
                }
            } catch (e: Exception) {
                logE(e.toString())

                // The exception is logged twice, once wrapped and once as is, before the error
                // state is shown.
                ErrorLogger.logException(DetailLoadMessageException.createInstance(e))
                ErrorLogger.logException(e)
                loadingState.value = LoadingState.Error(e)
            } finally {
                // Clears the field only if it still points at this job, so an older job finishing
                // never drops the handle to a newer one.
                if (messageLoadJob === coroutineContext[Job]) {
                    messageLoadJob = null
                }
            }
        }
    }

    /**
     * Method which loads based on given [message] which labels are present
     * on the given message.
     * Then the labels ViewModel are created and returned.
     *
     * @param inbox current opened inbox
     * @param message current opened message
     * @return list of labels present on given [message]
     */
    private fun loadLabels(inbox: Inbox, message: NMessage): List<LabelViewModel> {
        // Ids whose folder lookup returns null are dropped. Any exception yields no labels instead
        // of failing the whole model build.
        return try {
            message.labelIds.items
                .mapNotNull { emailRepository.loadFolder(inbox, it) }
                // label 274 is the one that marks a message, it is shown separately
                .filter { it.isCustomLabel && it.remoteId != 274 }
                .map { LabelViewModel(it) }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            emptyList()
        }
    }

    /**
     * Unlike loadMessage, this leaves loadingState alone and cancels nothing. The message field is
     * replaced at once, but on failure the previous model stays shown.
     */
    private fun onMessageChanged(message: NMessage) {
        val inbox = this.inbox ?: return

        this.message = message

        viewModelScope.launch {
            try {
                messageModel.value = toModel(message, inbox)
            } catch (e: Exception) {
                logE(e.toString())
                ErrorLogger.logException(e)
            }
        }
    }

    private fun setRead(inbox: Inbox, message: NMessage) {
        viewModelScope.launch(UiDispatchers.async) {
            emailRepository.setMessageRead(inbox, message)
        }
    }

    private fun getWrappedBody(message: NMessage): String {
        // A rich body is wrapped in a div with the classes body and apply-styles; a plain body is
        // returned unchanged.
        return if (message.isRich) {
            "<div class=\"body apply-styles\">${message.body}</div>"
        } else {
            message.body
        }
    }

    /**
     * Method which converts [contact] into [SenderModel] which is used
     * in detail when displaying the message.
     */
    private fun toSenderModel(contact: NContact): SenderModel {
        val contactName = contactFormatter.formatContactName(contact)
        // A copy of the contact whose name is replaced by its email address.
        val contactWithoutName = NContact(contact.personId, contact.email, contact.email)
        // The initial is the first char of the formatted name, so "Anna" gives "A"; an empty name
        // gives an empty string.
        val contactNameFirstChar = if (contactName.isNotEmpty()) contactName.substring(0, 1) else ""
        val senderAvatarUrl = PublicAvatarProvider.getAvatarUrl(contact)
        val avatarUrlImgSource = UrlImageSource(senderAvatarUrl)

        return SenderModel(contact, contactWithoutName, contactNameFirstChar, avatarUrlImgSource)
    }

    /**
     * Method which converts [MessageHeaderData] into [MessageModel] which is used
     * in detail when displaying the message.
     */
    private fun MessageHeaderData.toModel(): MessageModel {
        val msgSubject = subject
        // The second formatDate argument is true here as in toModel, so the interim date and the
        // full date are formatted the same way.
        val msgDate = dateFormatter.formatDate(timestamp, true)
        // Only the first sender is used; with no sender the value is null.
        val msgSender = from.firstOrNull()
            ?.toNativeContact()
            ?.let { toSenderModel(it) }

        return MessageModel(
            subject = msgSubject,
            date = msgDate,
            body = "",
            sender = msgSender,
            recipients = to.map { it.toNativeContact() },
            recipientsCC = cc.map { it.toNativeContact() },
            recipientsBCC = bcc.map { it.toNativeContact() },
            isMarked = false,
            isRich = false,
            isSpam = false,
            labels = emptyList(),
            attachments = emptyList()
        )
    }

    /**
     * Method which converts [message] into [MessageModel] which is used
     * in detail when displaying the message.
     */
    private fun toModel(message: NMessage, inbox: Inbox): MessageModel {
        // The download map is read once, so every attachment's first flag comes from the same
        // snapshot. Later changes are applied by the onBind collector.
        val downloadsInProgress = attachmentDownloads.value
        val attachments = message.attachments.items.map {
            val attachmentName = it.filename
            val size = SizeFormatter.formatSize(it.size)
            val mimeType = attachmentProvider.resolveAttachmentTypeName(it)
            val isDownloading = downloadsInProgress.containsKey(AttachmentDownloader.getAttachmentKey(it))
            val attachmentImgSource = attachmentProvider.createPreviewImageSource(it)

            AttachmentModel(it, attachmentName, size, mimeType, attachmentImgSource).apply {
                this.isDownloading.set(isDownloading)
            }
        }
        val msgSubject = message.subject
        val msgDate = dateFormatter.formatDate(message.timestamp, true)
        val msgBody = getWrappedBody(message)
        // As in the header version, only the first sender is shown.
        val msgSender = message.from.firstOrNull()?.let { toSenderModel(it) }
        val msgReceiver = message.to.items
        val msgCc = message.cc.items
        val msgBcc = message.bcc.items
        // a message carrying label 274 is marked
        val isMarked = message.labelIds.items.contains(274)
        val isRich = message.isRich
        val isSpam = message.isSpam
        // Each label id is looked up through the repository, and failures fall back to an empty
        // list inside loadLabels.
        val labels = loadLabels(inbox, message)

        return MessageModel(
            subject = msgSubject,
            date = msgDate,
            body = msgBody,
            sender = msgSender,
            recipients = msgReceiver,
            recipientsCC = msgCc,
            recipientsBCC = msgBcc,
            isMarked = isMarked,
            isRich = isRich,
            isSpam = isSpam,
            labels = labels,
            attachments = attachments
        )
    }
}
