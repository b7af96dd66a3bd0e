/*
 * Wraps the native event notifier and sync controller so the app can observe message, label,
 * attachment, box-size, unread and shared-inbox events as LiveData or SharedFlow. Every stream is
 * built once in init from the constructor arguments and kept in a read-only field. Each SharedFlow
 * conversion receives appCoroutineScope, while the LiveData conversions take no scope. The
 * repository and the scope are also kept to build unread-count LiveData for each inbox, which
 * receives this notifier as well.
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
import cz.obrirel.emailclient.core.jni.sync.NSyncController
import cz.obrirel.emailclient.core.jni.sync.NSyncEvent
import cz.obrirel.emailclient.core.jni.wraptools.flow.asSharedFlow
import cz.obrirel.emailclient.core.jni.wraptools.livedata.asLiveData
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.repository.IEmailRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

/**
 * nativeEventNotifier and nativeSyncController are plain constructor parameters read only in init,
 * and the event notifier stays reachable afterwards through nativeNotifier.
 */
class EmailRepositoryNotifier(
        private val appCoroutineScope: CoroutineScope,
        private val repository: IEmailRepository,
        nativeEventNotifier: NEventsNotifier,
        nativeSyncController: NSyncController,
) : IRepositoryNotifier {

    /**
     * Exposes the same NEventsNotifier that the streams below were built from.
     */
    override val nativeNotifier: NEventsNotifier

    override val messageChanged: LiveData<NMessageNotification>
    /**
     * Comes from the same OnMessagesChanged source as messageChanged, exposed as a SharedFlow for
     * coroutine collectors.
     */
    override val messageChangedFlow: SharedFlow<NMessageNotification>

    override val messagesMoved: LiveData<NMessageNotification>
    override val messageDeleted: LiveData<NMessageNotification>
    override val messageInserted: LiveData<NMessageNotification>

    /**
     * Declared as SharedFlow, which narrows the Flow type in IRepositoryNotifier; Kotlin allows
     * this for a read-only override.
     */
    override val messageSent: SharedFlow<NMessageNotification>
    override val messageSendError: SharedFlow<NMessageNotification>

    override val labelChanged: SharedFlow<NLabelNotification>
    override val labelDeleted: SharedFlow<NLabelNotification>
    override val labelInserted: SharedFlow<NLabelNotification>

    override val attachmentChanged: SharedFlow<NAttachmentNotification>


    override val attachmentUploadSuccess: LiveData<NAttachmentNotification>
    override val attachmentUploadError: LiveData<NAttachmentNotification>

    override val boxSizeChecked: LiveData<NBoxSizeExceededNotification>

    override val unreadMessages: SharedFlow<NUnreadMessageNotification>
    override val syncStateChanged: SharedFlow<NSyncEvent>

    override val sharedInboxesAdded: SharedFlow<NSharedInboxNotification>
    override val sharedInboxesUpdated: SharedFlow<NSharedInboxNotification>
    override val sharedInboxesDeleted: SharedFlow<NSharedInboxNotification>


    /**
     * Each val is assigned exactly once here, and the compiler requires this because none of them
     * has an initializer.
     */
    init {
        this.nativeNotifier = nativeEventNotifier

        this.messageChanged = nativeEventNotifier.OnMessagesChanged().asLiveData()
        // OnMessagesChanged() is called a second time here instead of reusing the source that
        // feeds messageChanged.
        this.messageChangedFlow =
                nativeEventNotifier.OnMessagesChanged().asSharedFlow(appCoroutineScope)
        this.messagesMoved = nativeEventNotifier.OnMessagesMoved().asLiveData()
        this.messageDeleted = nativeEventNotifier.OnMessagesDeleted().asLiveData()
        this.messageInserted = nativeEventNotifier.OnMessagesInserted().asLiveData()


        this.messageSent = nativeEventNotifier.OnMessagesSent().asSharedFlow(appCoroutineScope)
        this.messageSendError =
                nativeEventNotifier.OnMessagesSendError().asSharedFlow(appCoroutineScope)

        this.labelChanged = nativeEventNotifier.OnLabelsChanged().asSharedFlow(appCoroutineScope)
        this.labelDeleted = nativeEventNotifier.OnLabelsDeleted().asSharedFlow(appCoroutineScope)
        this.labelInserted = nativeEventNotifier.OnLabelsInserted().asSharedFlow(appCoroutineScope)
        this.attachmentChanged =
                nativeEventNotifier.OnAttachmentChanged().asSharedFlow(appCoroutineScope)

        this.attachmentUploadSuccess =
                nativeEventNotifier.OnAttachmentUploadSuccess().asLiveData()
        this.attachmentUploadError =
                nativeEventNotifier.OnAttachmentUploadError().asLiveData()

        this.boxSizeChecked = nativeEventNotifier.OnBoxSizeChecked().asLiveData()
        // Built from the unfiltered unread-messages source of the native notifier.
        this.unreadMessages =
                nativeEventNotifier.OnUnreadMessagesUnfiltered().asSharedFlow(appCoroutineScope)
        // The only stream taken from the sync controller; every other stream comes from
        // nativeEventNotifier.
        this.syncStateChanged =
                nativeSyncController.OnSyncStateChanged().asSharedFlow(appCoroutineScope)

        this.sharedInboxesAdded =
                nativeEventNotifier.OnSharedInboxesAdded().asSharedFlow(appCoroutineScope)
        this.sharedInboxesUpdated =
                nativeEventNotifier.OnSharedInboxesUpdated().asSharedFlow(appCoroutineScope)
        this.sharedInboxesDeleted =
                nativeEventNotifier.OnSharedInboxesDeleted().asSharedFlow(appCoroutineScope)
    }

    /**
     * Returns a new instance on every call, so callers that want a single observer per inbox must
     * keep the one they get.
     */
    override fun createInboxUnreadCountLiveData(inbox: Inbox): InboxUnreadCountLiveData {
        return InboxUnreadCountLiveData(appCoroutineScope, inbox, repository, this)
    }

}
