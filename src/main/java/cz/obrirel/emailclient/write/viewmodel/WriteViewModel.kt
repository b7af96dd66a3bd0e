/*
 * Holds the state of a message-composing screen and keeps it in step with a native draft message
 * that is stored through the email repository. The screen first calls one of loadDraft,
 * createNewMessage, createReply, createReplyAll or createForward. That call records the inbox,
 * builds the sender choices from the inbox's sending right, obtains an NMessage from the
 * repository and copies its fields into LiveData, which the UI then edits through the setters.
 * save and send copy the LiveData back into the draft with updateMessage before handing it to the
 * repository. Attachments are kept twice: rawAttachments holds the native objects written into the
 * draft, and the attachments LiveData holds their view models for display. onBind subscribes to
 * the repository's sent, changed-message and changed-attachment notifications, and onUnbind
 * removes those subscriptions again.
 */
package cz.obrirel.emailclient.write.viewmodel

import cz.obrirel.emailclient.core.jni.account.SendingRight
import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.account.inbox
import cz.obrirel.emailclient.attachment.IAttachmentProvider
import cz.obrirel.emailclient.connectivity.IConnectivityService
import cz.obrirel.emailclient.core.jni.common.GenericResult
import cz.obrirel.emailclient.core.jni.common.NativeResultException
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.core.jni.data.NAttachmentVector
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.core.jni.data.NContactVector
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.core.jni.data.NMessageId
import cz.obrirel.emailclient.core.jni.events.NAttachmentNotification
import cz.obrirel.emailclient.core.jni.events.NMessageNotification
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.foldermessages.notification.EmailNotification
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.kexts.get
import cz.obrirel.emailclient.kexts.isValid
import cz.obrirel.emailclient.kexts.items
import cz.obrirel.emailclient.messageui.EmailNotificationChannel
import cz.obrirel.emailclient.preferences.IAccountPreferences
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.repository.notifier.IRepositoryNotifier
import cz.obrirel.emailclient.utils.SizeFormatter
import cz.obrirel.emailclient.utils.UiDispatchers
import cz.obrirel.emailclient.utils.contact.IContactsProvider
import cz.obrirel.kommons.kexts.logE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Collections

/**
 * Repository work runs on UiDispatchers.draft. LiveData is written either inside Dispatchers.Main
 * blocks or through postValue, and updateMessage switches to Dispatchers.Main to read it before
 * using the values off that thread.
 */
class WriteViewModel(
    private val app: Application,
    private val inboxManager: IInboxManager,
    private val repository: IEmailRepository,
    private val repositoryNotifier: IRepositoryNotifier,
    private val attachmentProvider: IAttachmentProvider,
    private val accountPreferences: IAccountPreferences,
    private val contactsProvider: IContactsProvider,
    private val appCoroutineScope: CoroutineScope,
    private val notificationChannel: EmailNotificationChannel,
    private val connectivityService: IConnectivityService
) : ViewModel(), IWriteViewModel {

    /**
     * Set by setupBasics. Within this class it is read only to discard notifications for other
     * inboxes. The repository calls in send, save, dismiss and the attachment helpers use
     * inboxManager's active inbox instead.
     */
    override var inbox: Inbox? = null
    /**
     * Stays null until a create or load coroutine finishes. While it is null, save and dismiss
     * stop early, send clears isSending and stops, and the repository attachment helpers skip
     * their call.
     */
    private var message: NMessage? = null

    override val subject = MutableLiveData<String>()
    override val body = MutableLiveData<String>()
    /**
     * Written together with body by setBody. setupMessage resets it to an empty string instead of
     * reading it from the draft.
     */
    override val abstract = MutableLiveData<String>()
    override val sender = MutableLiveData<ContactModel>()
    override val senderOptions: MutableStateFlow<List<ContactModel>> = MutableStateFlow(emptyList())
    /**
     * Started eagerly, so value is current even before anything collects it. For example, a shared
     * inbox with SendFromSlaveByDefault yields two options and this becomes true.
     */
    override val hasMultipleSenderOptions: StateFlow<Boolean> =
        senderOptions.map { it.size > 1 }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    override val recipients = MutableLiveData<List<NContact>>()
    override val ccRecipients = MutableLiveData<List<NContact>>()
    override val bccRecipients = MutableLiveData<List<NContact>>()
    override val recipientsSuggestions = MutableLiveData<List<NContact>>()
    override val ccRecipientsSuggestions = MutableLiveData<List<NContact>>()
    override val bccRecipientsSuggestions = MutableLiveData<List<NContact>>()

    /**
     * Stays null until setupMessage or a first attachment change publishes a list. Every reader
     * treats null as an empty list.
     */
    override val attachments = MutableLiveData<List<WriteAttachmentViewModel>?>()
    override val loadingMessage = MutableLiveData<Boolean>()

    override val isSent = MutableLiveData(false)
    override val isSending = MutableLiveData(false)

    /**
     * With one extra buffer slot, emit does not suspend while a subscribed collector is still busy
     * with the previous notification. With no subscriber and no replay, an emitted notification is
     * dropped.
     */
    override val notificationFlow = MutableSharedFlow<EmailNotification>(extraBufferCapacity = 1)

    private var messageSentJob: Job? = null
    private var attachmentChangedJob: Job? = null
    /**
     * Shared by all three query handlers, so a new query in any recipient field cancels a search
     * still pending for another field.
     */
    private var contactsQueryJob: Job? = null

    /**
     * Synchronized because it is changed both on the main thread and on the draft dispatcher.
     * getAttachmentVector takes its lock while reading the list, because iterating a synchronized
     * list still needs that lock.
     */
    private val rawAttachments: MutableList<NAttachment> = Collections.synchronizedList(ArrayList())

    /**
     * Registered with observeForever in onBind, so it runs without a lifecycle owner until
     * onUnbind removes it. A null notification is ignored.
     */
    private val messageChangedObserver = Observer<NMessageNotification?> {
        it?.let { onMessageChanged(it) }
    }

    /**
     * Copies the current view models on Main, then appends a view model and a raw entry for every
     * non-Removing attachment of the message that has no equal attachment in the list yet. It
     * publishes a new list only when something was appended. Example: the list holds A and the
     * message has A, B and C (Removing); only B is added and the list is republished.
     */
    private suspend fun checkAddedAttachments(message: NMessage) {
        val attachmentViewModels = withContext(Dispatchers.Main) {
            ArrayList(this@WriteViewModel.attachments.value ?: emptyList())
        }
        var changed = false
        val attachments = message.attachments.items.filter {
            it.attachmentStage != NAttachment.AttachmentStage.Removing
        }
        for (attachment in attachments) {
            if (attachmentViewModels.firstOrNull { it.attachment == attachment } == null) {
                changed = true
                rawAttachments.add(attachment)
                attachmentViewModels.add(toWriteAttachmentViewModel(attachment))
            }
        }
        if (!changed) {
            return
        }
        val newViewModels = ArrayList(attachmentViewModels)
        withContext(Dispatchers.Main) {
            this@WriteViewModel.attachments.value = newViewModels
        }
    }

    /**
     * abstract and sender are not checked. save and send both return early while this is true, so
     * a draft holding only a sender is never saved.
     */
    override val isEmpty: Boolean
        get() = subject.value.isNullOrEmpty()
                && body.value.isNullOrEmpty()
                && recipients.value.isNullOrEmpty()
                && ccRecipients.value.isNullOrEmpty()
                && bccRecipients.value.isNullOrEmpty()
                && rawAttachments.isEmpty()

    override val draftId: NMessageId?
        get() = message?.messageId

    /**
     * Becomes true only once a create or load coroutine has stored the draft, not when loading
     * starts.
     */
    override val isDraftCreated: Boolean
        get() = message != null

    override fun setSender(sender: ContactModel) {
        this@WriteViewModel.sender.value = sender
    }

    override fun setSubject(subject: String) {
        this@WriteViewModel.subject.value = subject
    }

    /**
     * Blocks the calling thread until both values have been written on the main thread, so body
     * and abstract are set as a pair when the call returns.
     */
    override fun setBody(body: String, abstract: String) {
        runBlocking {
            withContext(Dispatchers.Main) {
                this@WriteViewModel.body.value = body
                this@WriteViewModel.abstract.value = abstract
            }
        }
    }

    override fun setRecipients(contacts: List<NContact>) {
        this@WriteViewModel.recipients.value = contacts
    }

    override fun setCCRecipients(contacts: List<NContact>) {
        this@WriteViewModel.ccRecipients.value = contacts
    }

    override fun setBCCRecipients(contacts: List<NContact>) {
        this@WriteViewModel.bccRecipients.value = contacts
    }

    /**
     * Builds the view model up front. The draft dispatcher first stores the attachment in the
     * draft, and only after that call returns are both lists extended on Main. If the repository
     * throws, neither list changes and a notification is emitted instead.
     */
    override fun addAttachment(attachment: NAttachment) {
        attachment.setStage(NAttachment.AttachmentStage.Uploading)
        val attachmentViewModel = WriteAttachmentViewModel(
            attachment,
            attachmentProvider.createPreviewImageSource(attachment),
            attachmentProvider.resolveAttachmentTypeName(attachment),
            SizeFormatter.formatSize(attachment.getSize())
        )
        viewModelScope.launch(UiDispatchers.draft) {
            try {
                saveAttachmentToRepository(attachment)
                withContext(Dispatchers.Main) {
                    val attachments = this@WriteViewModel.attachments.value?.toMutableList() ?: mutableListOf()
                    rawAttachments += attachment
                    attachments += attachmentViewModel
                    this@WriteViewModel.attachments.value = attachments
                }
            } catch (ex: NativeResultException) {
                // A native EmailSizeExceeded result gets its own total-size message; every other
                // native failure gets the generic add failure.
                when (ex.exceptionType) {
                    GenericResult.ExceptionType.EmailSizeExceeded -> notifyAttachmentTotalSizeExceeded()
                    else -> notifyFailedToAddAttachment()
                }
            } catch (ex: Exception) {
                notifyFailedToAddAttachment()
            }
        }
    }

    private suspend fun searchContacts(query: String): List<NContact> {
        // An empty query publishes an empty suggestion list without calling the contacts provider.
        if (query.isEmpty()) {
            return emptyList()
        }
        return contactsProvider.searchContacts(query)
    }

    override fun onRecipientsQueryChanged(query: String) {
        // Cancelling the previous job means only the latest query's results are published.
        // withContext checks for cancellation, so a cancelled search cannot overwrite newer
        // suggestions. For example, typing "jo" then quickly "joh" publishes only the results for
        // "joh".
        contactsQueryJob?.cancel()
        contactsQueryJob = viewModelScope.launch(UiDispatchers.async) {
            val results = searchContacts(query)
            withContext(Dispatchers.Main) {
                recipientsSuggestions.value = results
            }
        }
    }

    override fun onCcRecipientsQueryChanged(query: String) {
        contactsQueryJob?.cancel()
        contactsQueryJob = viewModelScope.launch(UiDispatchers.async) {
            val results = searchContacts(query)
            withContext(Dispatchers.Main) {
                ccRecipientsSuggestions.value = results
            }
        }
    }

    override fun onBccRecipientsQueryChanged(query: String) {
        contactsQueryJob?.cancel()
        contactsQueryJob = viewModelScope.launch(UiDispatchers.async) {
            val results = searchContacts(query)
            withContext(Dispatchers.Main) {
                bccRecipientsSuggestions.value = results
            }
        }
    }

    /**
     * Deletes from the repository first, and only after that succeeds drops the attachment from
     * both lists on Main. If no view model matches, rawAttachments still loses the entry but the
     * LiveData is not republished.
     */
    override fun removeAttachment(attachment: NAttachment) {
        viewModelScope.launch(UiDispatchers.draft) {
            try {
                removeAttachmentFromRepository(attachment)
                withContext(Dispatchers.Main) {
                    val attachments = this@WriteViewModel.attachments.value?.toMutableList() ?: mutableListOf()
                    rawAttachments -= attachment
                    val viewModel = attachments.firstOrNull { it.attachment == attachment } ?: return@withContext
                    attachments -= viewModel
                    this@WriteViewModel.attachments.value = attachments
                }
            } catch (ex: Exception) {
                notifyFailedToRemoveAttachment()
            }
        }
    }

    /**
     * Stores the attachment again, then replaces its view model at the same index with a freshly
     * built one so the display reflects its current state. The lookup uses identity (===), unlike
     * the equality used elsewhere, and rawAttachments is left as it is.
     */
    override fun retryAttachment(attachment: NAttachment) {
        viewModelScope.launch(UiDispatchers.draft) {
            try {
                saveAttachmentToRepository(attachment)
                withContext(Dispatchers.Main) {
                    val viewModels = this@WriteViewModel.attachments.value ?: emptyList()
                    val viewModel = viewModels.firstOrNull { it.attachment === attachment } ?: return@withContext
                    val index = viewModels.indexOf(viewModel)
                    val attachmentViewModel = toWriteAttachmentViewModel(attachment)
                    this@WriteViewModel.attachments.value = viewModels.toMutableList().apply {
                        set(index, attachmentViewModel)
                    }
                }
            } catch (ex: Exception) {
                notifyFailedToAddAttachment()
            }
        }
    }

    override fun send() {
        // isSending is set before the launch, so a second tap is rejected at once. It is cleared
        // by onMessageSent, or at once when there is no inbox or draft to send.
        if (isEmpty || isSending.value == true || isSent.value == true) {
            return
        }
        isSending.value = true
        viewModelScope.launch(UiDispatchers.draft) {
            // The active inbox is read when the coroutine runs, not the inbox recorded by
            // setupBasics.
            val inbox = inboxManager.activeInboxState.value.inbox
            val message = this@WriteViewModel.message
            if (inbox == null || message == null) {
                isSending.postValue(false)
                return@launch
            }
            // Copies the UI fields into the draft so the repository sends what is on screen.
            // isSent is set later by onMessageSent once the repository reports this draft as sent.
            updateMessage(message)
            repository.sendMessage(inbox, message)
            // When the device is offline after the send request, the channel broadcasts that the
            // message was sent offline.
            if (!connectivityService.isConnected) {
                notificationChannel.broadcastMessageSentOffline()
            }
        }
    }

    override fun save() {
        if (isEmpty || isSending.value == true || isSent.value == true) {
            return
        }
        viewModelScope.launch(UiDispatchers.draft) {
            val inbox = inboxManager.activeInboxState.value.inbox ?: return@launch
            val message = this@WriteViewModel.message ?: return@launch
            val changed = updateMessage(message)
            // Skips the save only when nothing changed and the draft already has a local id of
            // zero or more. Example: unchanged with localId 5 is skipped, while unchanged with
            // localId -1 still calls saveDraft.
            if (!changed && message.messageId.localId >= 0) {
                return@launch
            }
            try {
                // The draft returned by the repository replaces the field, so later saves, sends
                // and attachment calls use it. On failure the error is only logged and the field
                // keeps the old draft.
                this@WriteViewModel.message = repository.saveDraft(inbox, message)
            } catch (e: Throwable) {
                Log.d("WriteViewModel", "failed to save draft: ${e.localizedMessage}")
            }
        }
    }

    override fun dismiss() {
        // App-wide scope, so the deletion is not tied to viewModelScope.
        appCoroutineScope.launch(UiDispatchers.draft) {
            val inbox = inboxManager.activeInboxState.value.inbox ?: return@launch
            val message = this@WriteViewModel.message ?: return@launch
            try {
                // Only a draft whose id passes isValid is deleted. Any failure is logged and not
                // reported to the UI.
                if (message.messageId.isValid()) {
                    repository.deleteMessage(inbox, message)
                }
            } catch (ex: Exception) {
                logE(ex.toString())
            }
        }
    }

    /**
     * loadingMessage is set synchronously and cleared with postValue in finally, because the
     * coroutine is not on the main thread. Sender options are built before checkSender compares
     * against them. message is assigned last, so save and send see no draft until setup has
     * completed.
     */
    override fun loadDraft(inbox: Inbox, messageId: NMessageId) {
        setupBasics(inbox)
        loadingMessage.value = true
        viewModelScope.launch(UiDispatchers.draft) {
            try {
                setupSenderOptions(inbox)
                val message = repository.loadMessage(inbox, messageId)
                setupMessage(message)
                checkSender(message)
                this@WriteViewModel.message = message
            } catch (ex: Exception) {
                ErrorLogger.logException(ex)
                logE(ex.toString())
            } finally {
                loadingMessage.postValue(false)
            }
        }
    }

    override fun createNewMessage(inbox: Inbox) {
        setupBasics(inbox)
        viewModelScope.launch(UiDispatchers.draft) {
            setupSenderOptions(inbox)
            // Every branch of setupSenderOptions yields at least one option, so index 0 exists
            // once it returns. This variant has no try block and never sets loadingMessage.
            val firstSender = senderOptions.value[0]
            val message = repository.createDraft(inbox, firstSender.contact, getSignature(inbox))
            setupMessage(message)
            this@WriteViewModel.message = message
        }
    }

    /**
     * Creates the draft, then writes the given fields on Main instead of calling setupMessage, so
     * the created draft's own body is replaced by the given body on the next updateMessage. The
     * draft is assigned before the attachments are added, so saveAttachmentToRepository finds it.
     * Each addAttachment runs its own coroutine, so their failures surface as notifications rather
     * than in this catch.
     */
    override fun createNewMessage(
        inbox: Inbox,
        subject: String,
        body: String,
        recipients: List<NContact>,
        ccRecipients: List<NContact>,
        bccRecipients: List<NContact>,
        attachments: List<NAttachment>,
    ) {
        setupBasics(inbox)
        loadingMessage.value = true
        viewModelScope.launch(UiDispatchers.draft) {
            try {
                setupSenderOptions(inbox)
                val firstSender = senderOptions.value[0]
                message = repository.createDraft(inbox, firstSender.contact, getSignature(inbox))
                withContext(Dispatchers.Main) {
                    setSender(firstSender)
                    setSubject(subject)
                    this@WriteViewModel.body.value = body
                    setRecipients(recipients)
                    setCCRecipients(ccRecipients)
                    setBCCRecipients(bccRecipients)
                }
                attachments.forEach { attachment ->
                    addAttachment(attachment)
                }
            } catch (ex: Exception) {
                ErrorLogger.logException(ex)
                logE(ex.toString())
            } finally {
                loadingMessage.postValue(false)
            }
        }
    }

    override fun createReply(inbox: Inbox, messageToReplyId: NMessageId) {
        setupBasics(inbox)
        loadingMessage.value = true
        viewModelScope.launch(UiDispatchers.draft) {
            try {
                setupSenderOptions(inbox)
                val firstSender = senderOptions.value[0]
                val toReply = repository.loadMessage(inbox, messageToReplyId)
                // The fourth argument is false here; createReplyAll passes true and is otherwise
                // the same.
                val message = repository.createReply(
                    inbox,
                    firstSender.contact,
                    toReply,
                    false,
                    getSignature(inbox)
                )
                setupMessage(message)
                this@WriteViewModel.message = message
            } catch (ex: Exception) {
                ErrorLogger.logException(ex)
                logE(ex.toString())
            } finally {
                loadingMessage.postValue(false)
            }
        }
    }

    override fun createReplyAll(inbox: Inbox, messageToReplyId: NMessageId) {
        setupBasics(inbox)
        loadingMessage.value = true
        viewModelScope.launch(UiDispatchers.draft) {
            try {
                setupSenderOptions(inbox)
                val firstSender = senderOptions.value[0]
                val toReply = repository.loadMessage(inbox, messageToReplyId)
                val message = repository.createReply(
                    inbox,
                    firstSender.contact,
                    toReply,
                    true,
                    getSignature(inbox)
                )
                setupMessage(message)
                this@WriteViewModel.message = message
            } catch (ex: Exception) {
                ErrorLogger.logException(ex)
                logE(ex.toString())
            } finally {
                loadingMessage.postValue(false)
            }
        }
    }

    override fun createForward(inbox: Inbox, messageToForward: NMessageId) {
        setupBasics(inbox)
        loadingMessage.value = true
        viewModelScope.launch(UiDispatchers.draft) {
            try {
                setupSenderOptions(inbox)
                val firstSender = senderOptions.value[0]
                val toReply = repository.loadMessage(inbox, messageToForward)
                val message = repository.createForward(
                    inbox,
                    firstSender.contact,
                    toReply,
                    getSignature(inbox)
                )
                setupMessage(message)
                this@WriteViewModel.message = message
            } catch (ex: Exception) {
                ErrorLogger.logException(ex)
                logE(ex.toString())
            } finally {
                loadingMessage.postValue(false)
            }
        }
    }

    /**
     * Ignores notifications from other inboxes. For each message in the notification that matches
     * the draft by local id or by remote id, it looks for newly appearing attachments. If no draft
     * is set yet, the coroutine stops.
     */
    private fun onMessageChanged(notification: NMessageNotification) {
        val inbox = inbox ?: return
        if (inbox.inboxId != notification.inbox.inboxId) {
            return
        }
        viewModelScope.launch(UiDispatchers.draft) {
            val messages = notification.messages
            for (i in 0 until messages.size()) {
                val changedMessage = messages.at(i)
                val draftId = this@WriteViewModel.message?.messageId ?: return@launch
                if (changedMessage.messageId.localId == draftId.localId
                    || changedMessage.messageId.remoteId == draftId.remoteId
                ) {
                    checkAddedAttachments(changedMessage)
                }
            }
        }
    }

    /**
     * Called after setupMessage, which has already set the sender from the draft's first From
     * contact. The sender is replaced only when that contact's email is not among the options.
     * Example: a draft sent from an address not in [shared, account] falls back to the shared
     * inbox.
     */
    private suspend fun checkSender(message: NMessage) {
        val messageSender = message.from[0]
        // check whether sender is among the options
        val senderOptions = senderOptions.value
        val currentSender = senderOptions.firstOrNull { it.contact.email == messageSender.email }
        if (currentSender != null) {
            return
        }
        // sender from the message is not among the sender options,
        // fall back to the first option
        withContext(Dispatchers.Main) {
            setSender(senderOptions[0])
        }
    }

    /**
     * Runs in the collector launched in viewModelScope, which sets the LiveData values directly.
     * Once a message matching the draft by local or remote id arrives, isSending is cleared and
     * isSent is set, after which save and send return at once.
     */
    private fun onMessageSent(notification: NMessageNotification) {
        val inbox = inbox ?: return
        if (inbox.inboxId == notification.inbox.inboxId) {
            // filter relevant messages
            val messages = notification.messages
            for (i in 0 until messages.size()) {
                val sentMessage = messages.at(i)
                val sentMessageId = this.message?.messageId ?: return
                if (sentMessage.messageId.localId == sentMessageId.localId
                    || sentMessage.messageId.remoteId == sentMessageId.remoteId
                ) {
                    isSending.value = false
                    isSent.value = true
                }
            }
        }
    }

    /**
     * Builds the same four arguments that addAttachment and setupMessage use, so every path
     * produces an equivalent view model.
     */
    private fun toWriteAttachmentViewModel(attachment: NAttachment): WriteAttachmentViewModel {
        return WriteAttachmentViewModel(
            attachment,
            attachmentProvider.createPreviewImageSource(attachment),
            attachmentProvider.resolveAttachmentTypeName(attachment),
            SizeFormatter.formatSize(attachment.getSize())
        )
    }

    /**
     * Refreshes an existing view model in place with the new attachment state and a new preview
     * source.
     */
    private fun WriteAttachmentViewModel.update(attachment: NAttachment) {
        updateAttachment(
            attachment,
            attachmentProvider.createPreviewImageSource(attachment)
        )
    }

    private fun onAttachmentChanged(notification: NAttachmentNotification) {
        viewModelScope.launch(Dispatchers.Main) {
            // Snapshots the list, edits the copy, then publishes a new list, all in one run on the
            // main thread, so no other change of the list comes between. The list is published
            // even when nothing matched, and a null value becomes an empty list.
            val attachments = withContext(Dispatchers.Main) { this@WriteViewModel.attachments.value?.toMutableList() }
            val viewModel = attachments?.find { it.attachment == notification.attachment }
            viewModel?.let {
                // The old raw entry is removed first. A changed attachment is then appended, so
                // rawAttachments holds the object from the notification, and it moves to the end
                // of the list.
                rawAttachments.remove(it.attachment)
                if (notification.attachment.attachmentStage == NAttachment.AttachmentStage.Removing) {
                    attachments?.remove(it)
                } else {
                    rawAttachments += notification.attachment
                    viewModel.update(notification.attachment)
                }
            }
            val newAttachments = ArrayList<WriteAttachmentViewModel>()
            if (attachments != null) {
                newAttachments.addAll(attachments)
            }
            withContext(Dispatchers.Main) {
                this@WriteViewModel.attachments.value = newAttachments
            }
        }
    }

    /**
     * The two flows are collected in viewModelScope, so they also stop when the ViewModel is
     * cleared. The LiveData observer is not tied to that scope, so each onBind must be paired with
     * onUnbind.
     */
    override fun onBind() {
        messageSentJob = repositoryNotifier.messageSent.filterNotNull()
            .onEach { sent -> onMessageSent(sent) }.launchIn(viewModelScope)
        repositoryNotifier.messageChanged.observeForever(messageChangedObserver)
        attachmentChangedJob = repositoryNotifier.attachmentChanged.filterNotNull()
            .onEach { attachment -> onAttachmentChanged(attachment) }.launchIn(viewModelScope)
    }

    override fun onUnbind() {
        repositoryNotifier.messageChanged.removeObserver(messageChangedObserver)
        attachmentChangedJob?.cancel()
        messageSentJob?.cancel()
    }

    /**
     * Returns without error when there is no active inbox or draft, so callers update their lists
     * as if the repository call had succeeded.
     */
    private suspend fun saveAttachmentToRepository(attachment: NAttachment) {
        withContext(UiDispatchers.draft) {
            val inbox = inboxManager.activeInboxState.value.inbox ?: return@withContext
            val message = this@WriteViewModel.message ?: return@withContext
            repository.addAttachment(inbox, message, attachment)
        }
    }

    /**
     * Same early returns as saveAttachmentToRepository: removeAttachment then treats the missing
     * call as a success.
     */
    private suspend fun removeAttachmentFromRepository(attachment: NAttachment) {
        withContext(UiDispatchers.draft) {
            val inbox = inboxManager.activeInboxState.value.inbox ?: return@withContext
            val message = this@WriteViewModel.message ?: return@withContext
            repository.deleteAttachment(inbox, message, attachment)
        }
    }

    private fun setupBasics(inbox: Inbox) {
        this.inbox = inbox
    }

    // Sets up available sender options based on sending rights.
    private suspend fun setupSenderOptions(inbox: Inbox) {
        withContext(UiDispatchers.draft) {
            // Only a shared inbox asks the repository for its sending right. A failed query is
            // logged and treated as SendFromMasterOnly.
            val sendingRight = if (inbox.isSharedInbox) {
                try {
                    repository.getSendingRight(inbox)
                } catch (ex: Exception) {
                    ErrorLogger.logException(ex)
                    logE(ex.toString())
                    SendingRight.SendFromMasterOnly
                }
            } else {
                SendingRight.SendFromMasterOnly
            }

            // The first entry becomes the default sender. SendFromSlaveByDefault puts the given
            // inbox first, SendFromMasterByDefault puts an Inbox built from the account id and
            // account email first, and every other right offers only that account Inbox. Example:
            // a shared inbox with SendFromMasterByDefault gives [account, shared].
            val availableSenders = when (sendingRight) {
                SendingRight.SendFromSlaveByDefault -> {
                    listOf(inbox, Inbox(inbox.accountId, inbox.accountEmail))
                }

                SendingRight.SendFromMasterByDefault -> {
                    listOf(Inbox(inbox.accountId, inbox.accountEmail), inbox)
                }

                else -> {
                    listOf(Inbox(inbox.accountId, inbox.accountEmail))
                }
            }

            // Each option's display name comes from the user attributes, or an empty string when
            // none are returned.
            senderOptions.value = availableSenders.map {
                val senderName = repository.getUserAttributes(it).getOrNull()?.name.orEmpty()
                ContactModel(NContact(senderName, it.inboxEmail))
            }
        }
    }

    /**
     * Skips attachments in the Removing stage and appends the rest to rawAttachments without
     * clearing it first. The view models are built off the main thread, then all fields are
     * published in one Main block. isSending is taken from the draft, so a draft that is already
     * sending shows as sending.
     */
    private suspend fun setupMessage(message: NMessage) {
        val attachments = message.attachments.items.filter {
            it.attachmentStage != NAttachment.AttachmentStage.Removing
        }
        rawAttachments.apply { addAll(attachments) }
        val attachmentViewModels = attachments.map {
            WriteAttachmentViewModel(
                it,
                attachmentProvider.createPreviewImageSource(it),
                attachmentProvider.resolveAttachmentTypeName(it),
                SizeFormatter.formatSize(it.getSize())
            )
        }
        withContext(Dispatchers.Main) {
            sender.value = ContactModel(message.from[0])
            subject.value = message.getSubject()
            body.value = message.getBody()
            abstract.value = ""
            recipients.value = message.to.items
            ccRecipients.value = message.cc.items
            bccRecipients.value = message.bcc.items
            isSending.value = message.isDraftSending
            this@WriteViewModel.attachments.value = attachmentViewModels
        }
    }

    /**
     * Snapshots the LiveData on Main, then compares and writes the draft off the main thread.
     * Returns true if the sender, any recipient list, subject, body or abstract differed. Example:
     * a null subject against a draft subject of "" counts as a change and writes an empty subject.
     */
    private suspend fun updateMessage(message: NMessage): Boolean {
        var mFrom: List<NContact>? = null
        var mTo: List<NContact>? = null
        var mCc: List<NContact>? = null
        var mBcc: List<NContact>? = null
        var mSubject: String? = null
        var mBody: String? = null
        var mAbstract: String? = null
        var mAttachments: NAttachmentVector? = null
        // LiveData values are read on the main thread
        withContext(Dispatchers.Main) {
            mFrom = listOfNotNull(sender.value?.contact)
            mTo = recipients.value
            mCc = ccRecipients.value
            mBcc = bccRecipients.value
            mSubject = subject.value
            mBody = body.value
            mAbstract = abstract.value
            mAttachments = getAttachmentVector()
        }
        var changed = false
        if (!NContact.isSameContactList(mFrom, message.from.items)) {
            message.from = NContactVector.from(mFrom)
            changed = true
        }
        if (!NContact.isSameContactList(mTo, message.to.items)) {
            // When the list differs but the LiveData is null, the draft keeps its list, yet the
            // result still reports a change.
            mTo?.let { message.to = NContactVector.from(it) }
            changed = true
        }
        if (!NContact.isSameContactList(mCc, message.cc.items)) {
            mCc?.let { message.cc = NContactVector.from(it) }
            changed = true
        }
        if (!NContact.isSameContactList(mBcc, message.bcc.items)) {
            mBcc?.let { message.bcc = NContactVector.from(it) }
            changed = true
        }
        if (mSubject != message.getSubject()) {
            message.setSubject(mSubject ?: "")
            changed = true
        }
        if (mBody != message.getBody()) {
            message.setBody(mBody ?: "", false)
            changed = true
        }
        if (mAbstract != message.getAbstract()) {
            message.setAbstract(mAbstract ?: "")
            changed = true
        }
        // Attachments are always overwritten from rawAttachments but never count as a change, so
        // save does not run for attachment-only edits.
        mAttachments?.let { message.setAttachments(it) }
        return changed
    }

    /**
     * Holding the list's own lock while the vector is built keeps concurrent adds and removes from
     * interleaving with the read.
     */
    private fun getAttachmentVector(): NAttachmentVector {
        return synchronized(rawAttachments) {
            NAttachmentVector.from(rawAttachments)
        }
    }

    /**
     * Emitted on notificationFlow, which the UI collects for transient messages. Each notifier
     * below works the same way with a different string resource.
     */
    private suspend fun notifyAttachmentTotalSizeExceeded() {
        val message =
            app.getString(R.string.emailclient_failed_to_add_attachment_total_size_exceeded)
        notificationFlow.emit(EmailNotification(message))
    }

    override suspend fun notifyFailedToAddAttachment() {
        val message = app.getString(R.string.emailclient_failed_to_add_attachment)
        notificationFlow.emit(EmailNotification(message))
    }

    private suspend fun notifyFailedToRemoveAttachment() {
        val message = app.getString(R.string.emailclient_failed_to_remove_attachment)
        notificationFlow.emit(EmailNotification(message))
    }

    /**
     * A disabled signature yields an empty string, so new drafts, replies and forwards start
     * without one.
     */
    private suspend fun getSignature(inbox: Inbox): String {
        val signature = accountPreferences.loadSignature(inbox)
        return when (signature.enabled) {
            true -> signature.signature
            else -> ""
        }
    }
}
