package cz.obrirel.emailclient.utils.contact

import android.content.Context
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.core.jni.data.NContact

/**
 * Default implementation of [IContactFormatter]
 */
class ContactFormatter(val context: Context) : IContactFormatter {

    /**
     * Returns contact name if there is any, otherwise returns email
     */
    override fun formatContactName(contact: NContact): String {
        // An empty name falls back to the email as well as a null one. The `!!` cannot throw
        // because null was already ruled out.
        return if (contact.name.isNullOrEmpty()) contact.email else contact.name!!
    }

    /**
     * Formats the first contact and, if there are more contacts, appends the count of the others
     */
    override fun formatFirstContactAndOthers(contacts: List<NContact>): String {
        if (contacts.isEmpty()) {
            return "";
        }

        // With three contacts, this gives the first contact's name plus the "and others" string
        // with count 2. With one contact, it gives the name alone.
        return formatContactName(contacts[0]) + if (contacts.size > 1) {
            context.getString(R.string.emailclient_contact_and_others, contacts.size - 1)
        } else {
            ""
        }
    }
}
