package cz.obrirel.emailclient.search.viewmodel

import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.messageui.viewmodel.GetMessagesResponse
import cz.obrirel.emailclient.messageui.viewmodel.IMessageListLoadHelper
import cz.obrirel.emailclient.repository.IEmailRepository

/**
 * This load helper which allows loading messages of a certain query from repository.
 *
 * @see [IEmailRepository.searchMessages]
 */
class SearchMessageListLoadHelper(private val repository: IEmailRepository) : IMessageListLoadHelper {

    /**
     * Every message counts as a match, because the repository search already did the filtering.
     */
    override fun isMessageInFilter(message: NMessage): Boolean = true

    /**
     * A blank query loads nothing, so the list stays empty until a search has text.
     */
    override val canLoadMessages: Boolean
        get() = query.isNotBlank()

    /**
     * upBound and lowBound are ignored; results depend only on the query and paging.
     */
    override suspend fun loadMessages(inbox: Inbox, upBound: Long, lowBound: Long, limit: Int, offset: Int): GetMessagesResponse {
        return repository.searchMessages(inbox, query, limit, offset)
    }

    override val createNonExistingViewModels: Boolean = false

    var query: String = ""
}
