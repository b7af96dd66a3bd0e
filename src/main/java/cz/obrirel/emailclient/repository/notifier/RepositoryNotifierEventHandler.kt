/*
 * Forwards shared-inbox notifications from the repository notifier to the inbox manager. init
 * launches three independent collectors in the given scope, for added, updated and deleted
 * inboxes. Each collector skips null emissions, walks the indexed list inside the notification,
 * converts each element with toInbox and passes it to the matching inboxManager callback. The
 * collectors run until the scope ends, and each init call launches another set of them.
 */
package cz.obrirel.emailclient.repository.notifier

import cz.obrirel.emailclient.core.jni.events.NSharedInboxNotification
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.kexts.toInbox
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RepositoryNotifierEventHandler(
    private val repositoryNotifier: IRepositoryNotifier,
    private val inboxManager: IInboxManager,
) {

    /**
     * Returns right after launching the collectors. They run concurrently, so this code sets no
     * order between events from different flows.
     */
    fun init(coroutineScope: CoroutineScope) {
        collectSharedInboxesAddedFlow(coroutineScope)
        collectSharedInboxesUpdatedFlow(coroutineScope)
        collectSharedInboxesDeletedFlow(coroutineScope)
    }

    private fun collectSharedInboxesAddedFlow(scope: CoroutineScope) {
        repositoryNotifier.sharedInboxesAdded
            .filterNotNull()
            .onEach { notificationInboxes: NSharedInboxNotification ->
                val sharedInboxes = notificationInboxes.sharedInboxes
                // The list is read through size() and at(i). The manager gets the elements in
                // index order: a notification holding 3 inboxes gives three calls, for i = 0, 1
                // and 2.
                for (i in 0 until sharedInboxes.size()) {
                    val inbox = sharedInboxes.at(i)
                    // If at(i) yields null, !! throws NullPointerException, which ends this
                    // collector's coroutine.
                    inboxManager.onSharedInboxAdded(inbox!!.toInbox())
                }
            }.launchIn(scope)
    }

    private fun collectSharedInboxesUpdatedFlow(scope: CoroutineScope) {
        repositoryNotifier.sharedInboxesUpdated
            .filterNotNull()
            .onEach { notificationInboxes: NSharedInboxNotification ->
                val sharedInboxes = notificationInboxes.sharedInboxes
                for (i in 0 until sharedInboxes.size()) {
                    val inbox = sharedInboxes.at(i)
                    // Same walk as the added flow, but each inbox goes to onSharedInboxChanged.
                    inboxManager.onSharedInboxChanged(inbox!!.toInbox())
                }
            }.launchIn(scope)
    }

    private fun collectSharedInboxesDeletedFlow(scope: CoroutineScope) {
        repositoryNotifier.sharedInboxesDeleted
            .filterNotNull()
            .onEach { notificationInboxes: NSharedInboxNotification ->
                val sharedInboxes = notificationInboxes.sharedInboxes
                for (i in 0 until sharedInboxes.size()) {
                    val inbox = sharedInboxes.at(i)
                    // Same walk again, with each inbox passed to onSharedInboxRemoved.
                    inboxManager.onSharedInboxRemoved(inbox!!.toInbox())
                }
            }.launchIn(scope)
    }

    companion object {
        private const val TAG = "RepNotEventHandler"
    }
}
