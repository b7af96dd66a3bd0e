/*
 * Contract for a message list screen's view model. State flags, the MessageViewModel items and the
 * selection count are exposed as LiveData, and notifications as a Flow. Commands refresh or page
 * the list, change the selection and move, label or mark the selected messages.
 */
package cz.obrirel.emailclient.messageui.viewmodel

import cz.obrirel.emailclient.foldermessages.notification.EmailNotification
import androidx.lifecycle.LiveData
import cz.obrirel.emailclient.core.jni.data.NLabel
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.core.jni.data.NMessageId
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.kommons.mvvm.IViewModel
import kotlinx.coroutines.flow.Flow

interface IMessagesListViewModel : IViewModel {
    val inbox: Inbox?
    val isEmpty: LiveData<Boolean>
    val isSpam: LiveData<Boolean>
    val isLoading: LiveData<Boolean>
    val hasOfflineResult: LiveData<Boolean>
    val hasLoadingError: LiveData<Boolean>
    val notificationChannel: Flow<EmailNotification>
    val messages: LiveData<List<MessageViewModel>>
    val selectedMessageCount: LiveData<Int>

    /**
     * Plain list rather than LiveData, so callers read the current selection at call time.
     */
    val selectedMessages: List<NMessage>

    fun refresh()
    fun loadMore()
    /**
     * The destination is passed as an NLabel.
     */
    fun moveSelectedMessages(inbox: NLabel)
    fun labelSelectedMessages(label: NLabel)
    fun selectAll()
    fun deselectAll()
    fun setMessagesRead(read: Boolean)
    fun setMessageSelected(id: NMessageId, selected: Boolean)
    fun clear()
}
