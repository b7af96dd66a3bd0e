package cz.obrirel.emailclient.messageui.viewmodel

import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.inbox.Inbox

/**
 * Supplies the list view model with messages and the rule for which ones belong in the list.
 */
interface IMessageListLoadHelper {
    /**
     * Whether the MessageList ViewModel should create new ViewModels for messages loaded from the service
     */
    val createNonExistingViewModels: Boolean

    /**
     * Load a page of messages for [inbox].
     * @param inbox inbox with which the messages will be associated
     * @param upBound messages created before this time (-1: the newest)
     * @param lowBound messages created after this time (-1: no bound)
     * @param limit result page size
     * @param offset count of messages already loaded
     */
    suspend fun loadMessages(inbox: Inbox, upBound: Long, lowBound: Long, limit: Int, offset: Int): GetMessagesResponse

    /**
     * Whether the message passes the list filter
     * @param message checked message
     * @return true if satisfies the filter, false otherwise
     */
    fun isMessageInFilter(message: NMessage): Boolean

    /**
     * Whether loading more messages can be performed
     */
    val canLoadMessages: Boolean
}
