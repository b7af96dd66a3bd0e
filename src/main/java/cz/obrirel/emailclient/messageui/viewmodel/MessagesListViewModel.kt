/*
 * Backs a message list screen: it pages the current inbox's messages from a loader helper into a
 * LiveData of MessageViewModel rows, keeps that list in step with repository change, insert and
 * delete notifications, and runs bulk label, move and read actions on the selected rows. Selection
 * is kept as a list of message ids apart from the rows, so it survives reloads and paging and is
 * mapped back to loaded messages when an action runs. Loading, error, offline and empty flags are
 * LiveData the screen observes. Send-result flows are collected between onBind and onUnbind, and
 * list notifications only while the list LiveData is active.
 */
package cz.obrirel.emailclient.messageui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import cz.obrirel.emailclient.connectivity.IConnectivityService
import cz.obrirel.emailclient.core.jni.data.NLabel
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.core.jni.data.NMessageId
import cz.obrirel.emailclient.core.jni.events.NMessageNotification
import cz.obrirel.emailclient.errorlogger.ErrorLogger
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.kexts.items
import cz.obrirel.emailclient.messageui.EmailNotificationChannel
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.repository.notifier.IRepositoryNotifier
import cz.obrirel.emailclient.sync.ISyncController
import cz.obrirel.emailclient.undo.MoveMessagesUndoAction
import cz.obrirel.emailclient.utils.CommonStrings
import cz.obrirel.emailclient.utils.UiDispatchers
import cz.obrirel.emailclient.utils.date.IDateFormatter
import cz.obrirel.emailclient.utils.label.LabelUtils
import cz.obrirel.kommons.kexts.logD
import cz.obrirel.kommons.kexts.logE
import java.util.LinkedList
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads and bulk actions need inbox to be set first; each of them returns early while it is null.
 */
abstract class MessagesListViewModel(
    internal val app: Application,
    internal val emailRepository: IEmailRepository,
    private val repositoryNotifier: IRepositoryNotifier,
    private val dateFormatter: IDateFormatter,
    internal val messageListLoaderHelper: IMessageListLoadHelper,
    private val commonStrings: CommonStrings,
    private val emailNotificationChannel: EmailNotificationChannel,
    private val syncController: ISyncController,
    private val connectivityService: IConnectivityService,
) :
    AndroidViewModel(app), IMessagesListViewModel {
    /**
     * Collector of the repository send-error flow, started in onBind and cancelled in onUnbind.
     */
    private var messageSendErrorJob: Job? = null

    /**
     * Collector of the repository message-sent flow, with the same lifetime as
     * messageSendErrorJob.
     */
    private var messageSentJob: Job? = null

    private var folderId: Int? = null

    /**
     * Inbox whose messages are listed; change, insert and delete notifications are dropped unless
     * their inbox has the same inboxId.
     */
    override var inbox: Inbox? = null

    override val messages = MessagesLiveData()

    override val hasLoadingError = MutableLiveData(false)

    override val hasOfflineResult = MutableLiveData(false)

    override val isEmpty = MutableLiveData(true)

    /**
     * Starts true so the screen shows loading until the first load finishes or fails.
     */
    override val isLoading = MutableLiveData(true)

    override val notificationChannel = emailNotificationChannel.notification

    /**
     * Exposed read-only; the class casts it back to MutableLiveData to publish the size of
     * selectedMessageIds after every selection change.
     */
    override val selectedMessageCount: LiveData<Int> = MutableLiveData(0)

    /**
     * Selected ids in selection order, matched with isSameMessage rather than equals; it can hold
     * ids whose rows are not loaded right now, for example after a reload.
     */
    private val selectedMessageIds = LinkedList<NMessageId>()

    /**
     * Recomputed on each read, so it holds only selected messages present in the current list.
     */
    override val selectedMessages: List<NMessage>
        get() {
            return filterSelectedMessages()
        }

    /**
     * Also cancels any running page load and resets the list flags through MessagesLiveData.clear;
     * the selection is left as is.
     */
    override fun clear() {
        folderId = null
        messages.clear()
    }

    override fun loadMore() {
        messages.loadMore()
    }

    /**
     * Offline, the device-offline notice is broadcast but the reload still runs, so the loader may
     * return an offline result.
     */
    override fun refresh() {
        if (!connectivityService.isConnected) {
            emailNotificationChannel.broadcastDeviceOffline()
        }
        messages.reload()
    }

    /**
     * Only the id list changes; the row's own isSelected flag is not touched here. Selecting an id
     * already present, or deselecting one not present, changes nothing, yet the count is
     * republished either way.
     */
    override fun setMessageSelected(messageId: NMessageId, selected: Boolean) {
        val messageNMessageId = selectedMessageIds.find { it.isSameMessage(messageId) }
        if (selected == false && messageNMessageId != null) {
            selectedMessageIds.remove(messageNMessageId)
        } else if (selected == true && messageNMessageId == null) {
            selectedMessageIds.add(messageId)
        }
        (selectedMessageCount as MutableLiveData<Int>).value = selectedMessageIds.size
    }

    /**
     * Marks every loaded row and adds each id not yet selected; selected ids whose rows are not
     * loaded stay in the list.
     */
    override fun selectAll() {
        messages.value?.forEach { messageViewModel  ->
            messageViewModel.isSelected.set(true)
            val messageId = messageViewModel.message.messageId
            if (selectedMessageIds.none { it.isSameMessage(messageId) }) {
                selectedMessageIds.add(messageId)
            }
        }
        (selectedMessageCount as MutableLiveData<Int>).value = selectedMessageIds.size
    }

    /**
     * Clears the flag only on loaded rows, but empties the whole id list, including ids of rows
     * not loaded.
     */
    override fun deselectAll() {
        messages.value?.forEach { messageViewModel  ->
            messageViewModel.isSelected.set(false)
        }
        selectedMessageIds.clear()
        (selectedMessageCount as MutableLiveData<Int>).value = 0
    }

    /**
     * With no inbox it returns before deselecting; otherwise the selection is cleared even when no
     * selected message is loaded.
     */
    override fun labelSelectedMessages(label: NLabel) {
        val inbox = inbox ?: return
        val selectedMessages = filterSelectedMessages()
        if (selectedMessages.isNotEmpty()) {
            emailRepository.addMessagesLabel(inbox, selectedMessages, label)
        }
        deselectAll()
    }

    override fun moveSelectedMessages(folder: NLabel) {
        moveSelectedMessages(folder.remoteId)
    }

    /**
     * Same flow as labelSelectedMessages: act on loaded selected messages, then clear the
     * selection.
     */
    override fun setMessagesRead(read: Boolean) {
        val inbox = inbox ?: return
        val selectedMessages = filterSelectedMessages()
        if (selectedMessages.isNotEmpty()) {
            if (read) {
                emailRepository.setMessagesRead(inbox, selectedMessages)
            } else {
                emailRepository.setMessagesUnread(inbox, selectedMessages)
            }
        }
        deselectAll()
    }

    /**
     * Ids without a loaded row are dropped, so the result can be shorter than selectedMessageIds;
     * it is empty while the list value is null.
     */
    private fun filterSelectedMessages(): List<NMessage> {
        return selectedMessageIds
            .mapNotNull { messageId ->
                messages.value?.find { messageViewModel ->
                    messageViewModel.message.messageId.isSameMessage(messageId)
                }?.message
            }
    }

    /**
     * Resolves the selection, requests the move, and broadcasts a notification carrying an undo
     * action, then clears the selection.
     */
    private fun moveSelectedMessages(remoteId: Int) {
        val inbox = inbox ?: return
        val selectedMessages = filterSelectedMessages()
        if (selectedMessages.isNotEmpty()) {
            // Each message is paired with its folderId, read before the move is requested, so the
            // undo action can send every message back to the folder it came from.
            val messagesMoveUndo = selectedMessages
                .map { message -> message to message.folderId }
            emailRepository.moveMessages(inbox, selectedMessages, remoteId)
            emailNotificationChannel.broadcastMoveMessagesNotification(
                inbox,
                MoveMessagesUndoAction(messagesMoveUndo, inbox, emailRepository),
                remoteId
            )
        }
        deselectAll()
    }

    private fun onMessageSent() {
        emailNotificationChannel.broadcastMessageSent()
    }

    private fun onMessageSendError() {
        emailNotificationChannel.broadcastMessageSendError()
    }

    /**
     * Both collectors run in viewModelScope; filterNotNull skips null emissions, so only real send
     * results trigger a broadcast.
     */
    override fun onBind() {
        super.onBind()
        messageSentJob = repositoryNotifier.messageSent
            .filterNotNull()
            .onEach { onMessageSent() }
            .launchIn(viewModelScope)
        messageSendErrorJob = repositoryNotifier.messageSendError
            .filterNotNull()
            .onEach { onMessageSendError() }
            .launchIn(viewModelScope)
    }

    /**
     * Stops both send-result collectors; onBind starts them again.
     */
    override fun onUnbind() {
        super.onUnbind()
        messageSentJob?.cancel()
        messageSendErrorJob?.cancel()
    }

    /**
     * Row list for the screen. It reads inbox, the selection and the flags of the enclosing view
     * model, and subscribes to repository notifications only while it has active observers.
     */
    inner class MessagesLiveData : LiveData<List<MessageViewModel>>() {

        /**
         * Non-null while a page load runs; loadMore uses it as the in-progress guard. A cancelled
         * load does not clear it, so every caller that cancels also sets it to null.
         */
        var messageLoadJob: Job? = null

        /**
         * Set false once an online page brings fewer than MESSAGE_COUNT_TO_LOAD rows; reload and
         * clear set it back to true.
         */
        var moreMessagesAvailable = true

        // Time when this live data last became inactive
        private var lastActiveTime = 0L

        private val messageChangedObserver = Observer<NMessageNotification?> {
            if (it != null) {
                onMessagesChanged(it)
            }
        }

        private val messageDeletedObserver = Observer<NMessageNotification?> {
            if (it != null) {
                onMessageDeleted(it)
            }
        }

        private val messageInsertedObserver = Observer<NMessageNotification?> {
            if (it != null) {
                onMessageInserted(it)
            }
        }

        /**
         * Messages are reloaded on activation if the list is loadable and either empty, more than
         * 5 minutes (5 * 60 * 1000 = 300000 ms) have passed since the last deactivation, or a sync
         * succeeded after it. Because lastActiveTime starts at 0, the first activation always
         * reloads.
         */
        override fun onActive() {
            super.onActive()
            /**
             * Reload messages after resuming if last sync time is larger than the time
             * we last became inactive.
             */
            val inbox = inbox
            // True when the inbox synced successfully after this list last went inactive, so the
            // shown rows may be stale.
            val canDoDataRefresh =
                inbox != null && syncController.getLastSuccessSyncTime(inbox) > lastActiveTime
            val value = value
            val shouldLoadMessages = messageListLoaderHelper.canLoadMessages &&
                ((value != null && value.isEmpty())
                        || (System.currentTimeMillis() - lastActiveTime > 5 * 60 * 1000 || canDoDataRefresh))
            if (shouldLoadMessages) {
                reload()
            }
            // Observers are added on each activation and removed in onInactive, so notifications
            // arriving while inactive are not handled; the reload rule above covers that gap.
            repositoryNotifier.messageChanged.observeForever(messageChangedObserver)
            repositoryNotifier.messageInserted.observeForever(messageInsertedObserver)
            repositoryNotifier.messageDeleted.observeForever(messageDeletedObserver)
        }

        override fun onInactive() {
            super.onInactive()
            // Read by the next onActive to decide whether a reload is due.
            lastActiveTime = System.currentTimeMillis()
            messageLoadJob?.cancel()
            messageLoadJob = null
            repositoryNotifier.messageChanged.removeObserver(messageChangedObserver)
            repositoryNotifier.messageInserted.removeObserver(messageInsertedObserver)
            repositoryNotifier.messageDeleted.removeObserver(messageDeletedObserver)
        }

        /**
         * Must run on the main thread, as it sets value directly. Cancels any load, publishes an
         * empty list and loads the first page with -1, -1 and offset 0.
         */
        fun reload() {
            messageLoadJob?.cancel()
            messageLoadJob = null
            moreMessagesAvailable = true
            value =  ArrayList()
            isEmpty.value = true
            loadMessages(-1, -1, 0)
        }

        /**
         * Same reset as reload without starting a load, and it also clears the error and offline
         * flags.
         */
        fun clear() {
            messageLoadJob?.cancel()
            messageLoadJob = null
            moreMessagesAvailable = true
            isEmpty.value = true
            hasLoadingError.value = false
            hasOfflineResult.value = false
            value = ArrayList()
        }

        /**
         * Runs only when no load is running, more rows may exist and the list is not empty.
         * Example: 20 rows loaded, last timestamp T, gives loadMessages(T, -1, 20).
         */
        fun loadMore() {
            if (messageLoadJob == null && moreMessagesAvailable) {
                value?.let { messages ->
                    if (messages.isNotEmpty()) {
                        loadMessages(messages.last().message.timestamp, -1, messages.size)
                    }
                }
            }
        }

        /**
         * Flags are reset on the calling thread, which must be main since it uses setValue; the
         * load itself runs on UiDispatchers.async.
         */
        private fun loadMessages(from: Long, to: Long, offset: Int) {
            val inbox = inbox ?: return
            isLoading.value = true
            hasLoadingError.value = false
            hasOfflineResult.value = false
            messageLoadJob = viewModelScope.launch(UiDispatchers.async) {
                try {
                    val loadResult = messageListLoaderHelper.loadMessages(
                        inbox,
                        from,
                        to,
                        MESSAGE_COUNT_TO_LOAD,
                        offset
                    )
                    val loadedMessages = loadResult.messages.items.map { message ->
                        messageToViewModel(inbox, message)
                    }
                    if (loadedMessages.isNotEmpty()) {
                        withContext(Dispatchers.Main) {
                            isEmpty.value = false
                            // Rows already present, for example added by an insert notification
                            // during the load, are skipped so no message appears twice.
                            value = (value ?: ArrayList()) + loadedMessages.filter { findMessageViewModel(it.message) == null }
                        }
                    }
                    // Offline results never end paging. Example: an online page of 13 rows, fewer
                    // than 20, sets moreMessagesAvailable to false.
                    if (!loadResult.isOfflineResult) {
                        if (loadedMessages.size < MESSAGE_COUNT_TO_LOAD) {
                            moreMessagesAvailable = false
                        }
                    }
                    // Clearing the job lets the next loadMore start; the flags are posted since
                    // this runs off the main thread.
                    messageLoadJob = null
                    hasOfflineResult.postValue(loadResult.isOfflineResult)
                    isLoading.postValue(false)
                } catch (e: CancellationException) {
                    logD("Message isLoading canceled")
                } catch (e: Exception) {
                    logE("Can't load messages $e")
                    ErrorLogger.logException(e)
                    hasLoadingError.postValue(true)
                    messageLoadJob = null
                    isLoading.postValue(false)
                }
            }
        }

        /**
         * A folder that fails to load gives an empty name and is logged. The row's isSelected is
         * restored from selectedMessageIds, so selection carries over to reloaded or newly paged
         * rows.
         */
        internal fun messageToViewModel(inbox: Inbox, message: NMessage): MessageViewModel {
            val labelColors = listLabelColors(inbox, message)
            val folderName = try {
                emailRepository.loadFolder(inbox, message.folderId)?.name ?: ""

            } catch (e: Exception) {
                ErrorLogger.logException(e)
                ""
            }
            return MessageViewModel(
                message,
                labelColors,
                dateFormatter,
                commonStrings,
                inbox
            ).also { messageViewModel ->
                messageViewModel.isSelected.set(
                    selectedMessageIds.find { selectedMessageId ->
                        selectedMessageId.isSameMessage(message.messageId)
                    } != null
                )
                messageViewModel.folderName = LabelUtils.getLabelName(app, folderName)
            }
        }

        /**
         * Handles changed messages of this inbox by updating rows in place, dropping rows that
         * left the filter, or adding new rows, on the shared single-thread dispatcher.
         */
        private fun onMessagesChanged(notification: NMessageNotification) {
            val inbox = inbox ?: return
            if (inbox.inboxId != notification.inbox.inboxId) {
                return
            }

            viewModelScope.launch(messagesViewModelDispatcher) {
                try {
                    // The handler works on a copy. Its removals and additions are applied to the
                    // current published list on the main thread only when something structural
                    // changed, while in-place updates use notifyChange().
                    val messageViewModels = ArrayList(value ?: ArrayList())
                    val removedViewModels = ArrayList<MessageViewModel>()
                    val addedViewModels = ArrayList<MessageViewModel>()
                    var shouldRefresh = false
                    val messages = notification.messages
                    val size = messages.size()
                    for (i in 0 until size) {
                        val message = messages.at(i)
                        val messageViewModel = findMessageViewModel(message)
                        // Loaded and still matching: the row is updated in place and notifyChange
                        // redraws it without publishing a new list.
                        if (messageViewModel != null && messageListLoaderHelper.isMessageInFilter(
                                message
                            )
                        ) {
                            // Update view model if message is loaded and is still matching search criterion
                            messageViewModel.message = message
                            messageViewModel.labelColors = listLabelColors(inbox, message)
                            val newFolder = emailRepository.loadFolder(inbox, message.folderId)
                            val newFolderName = if (newFolder != null)
                                LabelUtils.getLabelName(app, newFolder.name) else ""
                            messageViewModel.folderName = newFolderName ?: ""
                            messageViewModel.notifyChange()
                        } else {
                            if (messageViewModel != null) {
                                // Loaded message no longer matches the filter, drop it
                                messageViewModels.remove(messageViewModel)
                                removedViewModels.add(messageViewModel)
                                shouldRefresh = true
                            } else if (messageListLoaderHelper.createNonExistingViewModels
                                    && messageListLoaderHelper.isMessageInFilter(message)
                                && (messageViewModels.isEmpty() || message.date > messageViewModels.last().message.date)
                            ) {
                                val addedViewModel = messageToViewModel(inbox, message)
                                messageViewModels.add(addedViewModel)
                                addedViewModels.add(addedViewModel)
                                if (messageViewModels.size > 1) {
                                    messageViewModels.sortByDescending { it.message.date.time }
                                }
                                shouldRefresh = true
                            }
                        }
                    }
                    // Only structural changes publish a new list; changes that only updated rows
                    // in place skip this block.
                    withContext(Dispatchers.Main) {
                        if (shouldRefresh) {
                            val revisedMessageViewModels = ArrayList(value ?: ArrayList())
                            // Rows are removed by identity, so a row replaced meanwhile by a
                            // reload is not matched.
                            revisedMessageViewModels.removeAll { vm -> removedViewModels.any { it === vm } }
                            revisedMessageViewModels.addAll(addedViewModels.filter { findMessageViewModel(it.message) == null })
                            if (addedViewModels.isNotEmpty() && revisedMessageViewModels.size > 1) {
                                revisedMessageViewModels.sortByDescending { it.message.date.time }
                            }
                            // A list emptied by removals triggers a full reload instead of showing
                            // an empty screen.
                            if (revisedMessageViewModels.isEmpty()) {
                                reload()
                            } else {
                                isEmpty.value = false
                                value = revisedMessageViewModels
                            }
                        }
                    }
                } catch (e: Exception) {
                    logE(e.toString())
                    ErrorLogger.logException(e)
                }
            }
        }

        /**
         * Each matching message not yet listed is added, provided the helper allows creating rows;
         * messages of other inboxes are ignored.
         */
        private fun onMessageInserted(notification: NMessageNotification) {
            val inbox = inbox ?: return
            if (inbox.inboxId != notification.inbox.inboxId) {
                return
            }
            viewModelScope.launch(messagesViewModelDispatcher) {
                try {
                    val messages = notification.messages
                    val size = messages.size()
                    for (i in 0 until size) {
                        val message = messages.at(i)
                        if (messageListLoaderHelper.isMessageInFilter(message)
                            && messageListLoaderHelper.createNonExistingViewModels
                            && findMessageViewModel(message) == null
                        ) {
                            // insertMessage suspends until the row is published, so messages of
                            // one notification are added one at a time and each duplicate check
                            // sees the previous insert.
                            insertMessage(inbox, message)
                        }
                    }
                } catch (e: Exception) {
                    logE(e.toString())
                    ErrorLogger.logException(e)
                }
            }
        }

        /**
         * Builds the row off the main thread, then inserts it into the list current on the main
         * thread and re-sorts newest first. Failures are logged and the message is left out.
         */
        internal suspend fun insertMessage(inbox: Inbox, message: NMessage) {
            withContext(UiDispatchers.async) {
                try {
                    val messageViewModel = messageToViewModel(inbox, message)
                    // The list is read on the main thread, where pages are appended, so a page
                    // appended meanwhile is kept and a message it brought is not added twice.
                    withContext(Dispatchers.Main) {
                        if (findMessageViewModel(message) != null) return@withContext
                        val messageViewModels =
                            ArrayList(value ?: ArrayList()).also { messageViewModels ->
                                messageViewModels.add(messageViewModel)
                                if (messageViewModels.size > 1) {
                                    // Keep the newest messages first
                                    messageViewModels.sortByDescending { it.message.date.time }
                                }
                            }
                        value = messageViewModels
                        isEmpty.value = false
                    }
                } catch (e: Exception) {
                    logE(e.toString())
                    ErrorLogger.logException(e)
                }
            }
        }

        /**
         * Removes the rows of deleted messages; ids with no loaded row are ignored.
         */
        private fun onMessageDeleted(notification: NMessageNotification) {
            val inbox = inbox ?: return
            if (inbox.inboxId != notification.inbox.inboxId) {
                return
            }
            // The removals are applied on the main thread to the list current at that time. A
            // deletion that arrives while nothing is loaded is ignored.
            if (value == null) return
            viewModelScope.launch(messagesViewModelDispatcher) {
                try {
                    val deletedViewModels = ArrayList<MessageViewModel>()
                    val messages = notification.messages
                    val size = messages.size()
                    for (i in 0 until size) {
                        val message = messages.at(i)
                        // Lookup runs against the list at this moment; the removal below applies
                        // to the list current on the main thread.
                        val messageViewModel = findMessageViewModel(message)
                        if (messageViewModel != null) {
                            deletedViewModels.add(messageViewModel)
                        }
                    }
                    withContext(Dispatchers.Main) {
                        // If the list became null meanwhile, there is nothing to remove.
                        val revisedMessageViewModels = ArrayList(value ?: return@withContext)
                        revisedMessageViewModels.removeAll { vm -> deletedViewModels.any { it === vm } }
                        value = revisedMessageViewModels
                        // Emptied by the deletion, the list reloads from the first page.
                        if (revisedMessageViewModels.isEmpty()) {
                            reload()
                        }
                    }
                } catch (e: Exception) {
                    logE(e.toString())
                    ErrorLogger.logException(e)
                }
            }
        }

        /**
         * Linear search by isSameMessage over the current rows; null while the list value is null
         * or the message is not loaded.
         */
        internal fun findMessageViewModel(message: NMessage): MessageViewModel? {
            return value?.find { messageViewModel ->
                message.messageId.isSameMessage(messageViewModel.message.messageId)
            }
        }

        /**
         * Label ids the repository cannot resolve are skipped; any failure gives an empty array
         * and is logged.
         */
        internal fun listLabelColors(inbox: Inbox, message: NMessage): IntArray {
            return try {
                message.labelIds.items
                    .mapNotNull { labelId ->
                        emailRepository.loadFolder(inbox, labelId)
                    }
                    .filter { label ->
                        // Only custom labels get a color, except the one with remote id 274
                        label.isCustomLabel && label.remoteId != 274
                    }
                    .map { label ->
                        label.argbColor
                    }
                    .toIntArray()
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                intArrayOf()
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so one thread is shared by every instance and all notification
         * handlers run one at a time in submission order.
         */
        val messagesViewModelDispatcher: ExecutorCoroutineDispatcher
            = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

        /**
         * Page size for each load; an online page shorter than this marks the end of the list.
         */
        private const val MESSAGE_COUNT_TO_LOAD = 20
    }
}
