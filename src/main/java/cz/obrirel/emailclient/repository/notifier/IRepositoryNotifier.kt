package cz.obrirel.emailclient.repository.notifier

import androidx.lifecycle.LiveData
import cz.obrirel.emailclient.app.InboxUnreadCountLiveData
import cz.obrirel.emailclient.core.jni.events.NBoxSizeExceededNotification
import cz.obrirel.emailclient.core.jni.events.NEventsNotifier
import cz.obrirel.emailclient.core.jni.events.NSharedInboxNotificationEvent
import cz.obrirel.emailclient.core.jni.events.NUnreadMessageNotification
import cz.obrirel.emailclient.core.jni.sync.NSyncEvent
import cz.obrirel.emailclient.inbox.Inbox
import kotlinx.coroutines.flow.Flow

/**
 * Events are split between LiveData, which needs an observer, and Flow, which needs a collecting
 * coroutine.
 */
interface IRepositoryNotifier {

    fun createInboxUnreadCountLiveData(inbox: Inbox): InboxUnreadCountLiveData

    val nativeNotifier: NEventsNotifier

    val messageChanged: LiveData<MessageNotification>
    /**
     * The same message-changed events as messageChanged, exposed as a Flow for coroutine
     * consumers.
     */
    val messageChangedFlow: Flow<MessageNotification>

    val messagesMoved: LiveData<MessageNotification>
    val messageDeleted: LiveData<MessageNotification>
    val messageInserted: LiveData<MessageNotification>

    val messageSent: Flow<MessageNotification>
    val messageSendError: Flow<MessageNotification>

    val labelChanged: Flow<LabelNotification>
    val labelDeleted: Flow<LabelNotification>
    val labelInserted: Flow<LabelNotification>

    val attachmentChanged: Flow<AttachmentNotification>

    val attachmentUploadSuccess: LiveData<AttachmentNotification>
    val attachmentUploadError: LiveData<AttachmentNotification>

    val boxSizeChecked: LiveData<NBoxSizeExceededNotification>

    /**
     * Both unreadMessages and syncStateChanged are Flow here, though the implementation supplies
     * SharedFlow.
     */
    val unreadMessages: Flow<NUnreadMessageNotification>
    val syncStateChanged: Flow<NSyncEvent>

    val sharedInboxesAdded: Flow<NSharedInboxNotificationEvent>
    val sharedInboxesUpdated: Flow<NSharedInboxNotificationEvent>
    val sharedInboxesDeleted: Flow<NSharedInboxNotificationEvent>
}
