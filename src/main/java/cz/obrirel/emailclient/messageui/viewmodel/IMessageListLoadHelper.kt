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
     * Load messages with [fromId] and [toId] for [inbox].
     * @param inbox inbox with which the messages will be associated
     * @param fromId first message id
     * @param toId last message id
     * @param page pagination index
     * @param pageSize result page size
     */
    suspend fun loadMessages(inbox: Inbox, fromId: Long, toId: Long, page: Int, pageSize: Int): GetMessagesResponse?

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
