package cz.obrirel.emailclient.utils.contact

import cz.obrirel.emailclient.account.inbox
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.repository.IEmailRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Contacts provider that retrieves contacts from email messages from mail folders
 * of the active inbox.
 */
class NativeContactsProvider(
    val inboxManager: IInboxManager,
    val repository: IEmailRepository
) : IContactsProvider {

    /**
     * Search contacts from email messages from folders based on provided pattern
     */
    override suspend fun searchContacts(pattern: String): List<NContact> {
        // With no active inbox, there are no folders to search, so the repository is not called.
        val inboxId = inboxManager.activeInboxState.value.inbox ?: return emptyList()
        // The repository search runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            repository.searchContactsWithEmail(inboxId, pattern)
        }
    }

}
