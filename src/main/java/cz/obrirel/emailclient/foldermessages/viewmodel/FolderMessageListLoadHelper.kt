/*
 * Loads and filters messages for a single folder. folderId must be set first, because
 * canLoadMessages stays false at the -1 default. Loading hands that folder to the repository, and
 * filtering matches on the folder or the labels.
 */
package cz.obrirel.emailclient.foldermessages.viewmodel

import cz.obrirel.emailclient.kexts.items
import cz.obrirel.emailclient.core.jni.data.NMessage
import cz.obrirel.emailclient.inbox.Inbox
import cz.obrirel.emailclient.messageui.viewmodel.IMessageListLoadHelper
import cz.obrirel.emailclient.repository.IEmailRepository

class FolderMessageListLoadHelper(
    private val repository: IEmailRepository
) : IMessageListLoadHelper {

    var folderId: Int = -1

    override val canLoadMessages: Boolean
        get() = folderId > -1

    override val createNonExistingViewModels: Boolean = true

    override suspend fun loadMessages(
        inbox: Inbox,
        upBound: Long,
        lowBound: Long,
        limit: Int,
        offset: Int
    ) = repository.loadMessages(
        inbox,
        folderId,
        upBound,
        lowBound,
        limit,
    )

    override fun isMessageInFilter(message: NMessage): Boolean {
        // Zombie messages are rejected regardless of their folder or labels.
        return if (message.isZombie) {
            false
        } else {
            // Example: with folderId 5, a message in folder 2 that carries label 5 matches.
            message.folderId == folderId
                    || message.labelIds.items.contains(folderId)
        }
    }
}
