package cz.obrirel.emailclient.utils.contact

import cz.obrirel.emailclient.core.jni.data.NContact

/**
 * Interface for classes that provides email contact search
 */
interface IContactsProvider {
    /**
     * Search contacts by pattern
     */
    suspend fun searchContacts(pattern: String): List<NContact>
}
