/*
 * Wraps a contact whose text reads "name (email)", or only the email when the name is blank.
 */
package cz.obrirel.emailclient.write.viewmodel

import cz.obrirel.emailclient.core.jni.data.NContact

data class ContactModel(
    val contact: NContact,
) {
    override fun toString(): String {
        return if (contact.name.isNotBlank()) {
            "${contact.name} (${contact.email})"
        } else {
            contact.email
        }
    }
}
