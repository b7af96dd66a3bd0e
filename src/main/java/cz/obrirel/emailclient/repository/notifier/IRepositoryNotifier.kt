/*
 * Lists the event streams a notifier exposes for changes to messages, labels, attachments, box
 * size, unread counts, sync state and shared inboxes. Some streams are LiveData for observers
 * bound to a lifecycle, and the rest are Flow for coroutine collectors. messageChanged is offered
 * in both forms.
 */
package cz.obrirel.emailclient.repository.notifier

import androidx.lifecycle.LiveData
import cz.obrirel.emailclient.app.InboxUnreadCountLiveData
import cz.obrirel.emailclient.core.jni.events.NAttachmentNotification
import cz.obrirel.emailclient.core.jni.events.NBoxSizeExceededNotification
import cz.obrirel.emailclient.core.jni.events.NLabelNotification
import cz.obrirel.emailclient.core.jni.events.NMessageNotification
import cz.obrirel.emailclient.core.jni.events.NEventsNotifier
import cz.obrirel.emailclient.core.jni.events.NSharedInboxNotification
import cz.obrirel.emailclient.core.jni.events.NUnreadMessageNotification
import cz.obrirel.emailclient.core.jni.sync.NSyncEvent
import cz.obrirel.emailclient.inbox.Inbox
import kotlinx.coroutines.flow.Flow

interface IRepositoryNotifier {

    /**
     * Creates the unread-count LiveData for the given inbox.
     */
    fun createInboxUnreadCountLiveData(inbox: Inbox): InboxUnreadCountLiveData

    /**
     * Gives direct access to the underlying native notifier alongside the converted streams.
     */
    val nativeNotifier: NEventsNotifier

    val messageChanged: LiveData<NMessageNotification>
    /**
     * Flow form of messageChanged, for coroutine collectors.
     */
    val messageChangedFlow: Flow<NMessageNotification>

    val messagesMoved: LiveData<NMessageNotification>
    val messageDeleted: LiveData<NMessageNotification>
    val messageInserted: LiveData<NMessageNotification>

    val messageSent: Flow<NMessageNotification>
    val messageSendError: Flow<NMessageNotification>

    val labelChanged: Flow<NLabelNotification>
    val labelDeleted: Flow<NLabelNotification>
    val labelInserted: Flow<NLabelNotification>

    val attachmentChanged: Flow<NAttachmentNotification>

    val attachmentUploadSuccess: LiveData<NAttachmentNotification>
    val attachmentUploadError: LiveData<NAttachmentNotification>

    val boxSizeChecked: LiveData<NBoxSizeExceededNotification>

    val unreadMessages: Flow<NUnreadMessageNotification>
    val syncStateChanged: Flow<NSyncEvent>

    val sharedInboxesAdded: Flow<NSharedInboxNotification>
    val sharedInboxesUpdated: Flow<NSharedInboxNotification>
    val sharedInboxesDeleted: Flow<NSharedInboxNotification>
}
