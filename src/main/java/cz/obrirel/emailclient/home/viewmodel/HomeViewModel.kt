/*
 * Derives home-screen state from the inbox manager, inbox notifier and sync controller, and passes
 * sync requests and a tutorial flag through to them. The derived flags are flows kept in
 * viewModelScope, and the duplicate-inbox flag turns true only after the active inbox's sync state
 * reports it has been synchronized.
 */
package cz.obrirel.emailclient.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import cz.obrirel.emailclient.account.inbox
import cz.obrirel.emailclient.account.getInboxIds
import cz.obrirel.emailclient.account.notifier.IInboxNotifier
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.inbox.InboxIds
import cz.obrirel.emailclient.sharebox.ShareBoxSettings
import cz.obrirel.emailclient.sync.ISyncController
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class HomeViewModel(inboxManager: IInboxManager,
                    inboxNotifier: IInboxNotifier,
                    private val syncController: ISyncController,
                    private val shareBoxSettings: ShareBoxSettings
) : ViewModel(), IHomeViewModel {

    override val activeInbox = inboxManager.activeInboxState

    /**
     * Upstream collection stops when nothing collects, and the flag reads false until a first
     * inbox state arrives.
     */
    override val hasActiveInbox = inboxManager.activeInboxState
        .map { it.inbox != null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * transformLatest drops the previous inbox's sync LiveData whenever the active inbox changes,
     * so a stale inbox cannot drive the flag.
     */
    private val activeAccountSynced = inboxNotifier.activeInbox
        .map { it.getInboxIds() }
        .transformLatest {
            if (it == null) {
                emit(false)
            } else {
                val syncState = syncController.getSyncState(it)
                emitAll(syncState.hasBeenSynchronized.asFlow())
            }
        }

    /**
     * Eager sharing keeps this flag current from creation, even before any screen collects it.
     */
    override val hasDuplicateInboxes = combine(activeAccountSynced,
        inboxNotifier.hasDuplicateInboxes) { a, b -> a && b }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)


    override fun isInboxSynchronized(inboxIds: InboxIds): Boolean {
        val syncState = syncController.getSyncState(inboxIds)
        // A LiveData with no value yet counts as not synchronized.
        return syncState.hasBeenSynchronized.value ?: false
    }

    override fun requestInboxSync(inboxIds: InboxIds) {
        syncController.requestCompleteSync(inboxIds, "HomeViewModel")
    }

    override var sharedInboxTutorialShown: Boolean
        get() = shareBoxSettings.tutorialShown
        set(value) {
            shareBoxSettings.tutorialShown = value
        }

}
