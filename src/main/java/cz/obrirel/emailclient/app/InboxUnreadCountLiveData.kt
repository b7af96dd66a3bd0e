package cz.obrirel.emailclient.app

import androidx.lifecycle.LiveData

import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.repository.notifier.IRepositoryNotifier

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Remote id of the inbox folder, whose unread count the menu shows. */
private const val INBOX_FOLDER_ID = 258

/**
 * Unread count of the inbox folder, read again on start and after each label or message change.
 * Null until read, or when the folder cannot be read.
 */
private fun unreadCountFlow(inbox: Inbox, repository: IEmailRepository, notifier: IRepositoryNotifier): Flow<Int?> =
    merge(notifier.labelChanged, notifier.messageChangedFlow, notifier.labelInserted, notifier.labelDeleted)
        .map { }
        .onStart { emit(Unit) }
        .map {
            withContext(Dispatchers.IO) {
                runCatching { repository.loadFolder(inbox, INBOX_FOLDER_ID)?.unreadMessageCount }.getOrNull()
            }
        }

/**
 * The inbox's unread count for a view, live while observed.
 */
class InboxUnreadCountLiveData(
    private val scope: CoroutineScope,
    private val inbox: Inbox,
    private val repository: IEmailRepository,
    private val notifier: IRepositoryNotifier,
) : LiveData<Int?>() {
    private var job: Job? = null

    override fun onActive() {
        job = scope.launch {
            unreadCountFlow(inbox, repository, notifier).collect { postValue(it) }
        }
    }

    override fun onInactive() {
        job?.cancel()
        job = null
    }
}

interface IInboxUnreadCountModel {
    val unreadCount: StateFlow<Int?>
}

/**
 * The inbox's unread count for the menu, kept while the given scope lives.
 */
class InboxUnreadCountModel(
    scope: CoroutineScope,
    inbox: Inbox,
    repository: IEmailRepository,
    notifier: IRepositoryNotifier,
) : IInboxUnreadCountModel {
    override val unreadCount: StateFlow<Int?> =
        unreadCountFlow(inbox, repository, notifier).stateIn(scope, kotlinx.coroutines.flow.SharingStarted.Eagerly, null)
}
