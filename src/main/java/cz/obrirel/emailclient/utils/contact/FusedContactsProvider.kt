package cz.obrirel.emailclient.utils.contact

import android.text.TextUtils
import cz.obrirel.emailclient.core.jni.data.NContact

/**
 * Contacts provider that uses Android contacts and contacts from email messages
 */
class FusedContactsProvider(
    private val internalContactsProvider: InternalContactsProvider,
    private val nativeContactsProvider: NativeContactsProvider
) : IContactsProvider {

    /**
     * Adds valid [NContact]s from [sourceContacts] to [targetContacts]
     */
    private fun addValidContacts(
        targetContacts: MutableList<NContact>,
        sourceContacts: List<NContact>
    ) {
        for (contact in sourceContacts) {
            // Duplicates are judged by email against what is already collected, so the first
            // source to supply an email wins.
            if (contact.isValid() && !NContact.containsContactWithEmail(
                    targetContacts,
                    contact
                )
            ) {
                // Mutates the source contact in place so every returned contact has a non-empty
                // name.
                if (TextUtils.isEmpty(contact.name)) {
                    contact.name = contact.email;
                }
                targetContacts.add(contact)

            }

        }
    }

    /**
     * Searches Android contacts and contacts from email messages in mail folders based on
     * provided pattern
     */
    override suspend fun searchContacts(pattern: String): List<NContact> {
        // An empty pattern returns nothing, and neither provider is queried.
        if (pattern.isEmpty()) {
            return emptyList()
        }

        val internalContacts = internalContactsProvider.searchContacts(pattern)
        val providedContacts = nativeContactsProvider.searchContacts(pattern)

        return buildList {
            // Order matters: system contacts go in first, so they take precedence over message
            // contacts with the same email.
            addValidContacts(this, internalContacts)
            addValidContacts(this, providedContacts)
        }
    }
}
