/*
 * Declares two ways to turn NContact values into display text: one contact, or a list.
 */
package cz.obrirel.emailclient.utils.contact

import cz.obrirel.emailclient.core.jni.data.NContact

interface IContactFormatter {

    fun formatContactName(contact: NContact): String

    fun formatFirstContactAndOthers(contacts: List<NContact>): String
}
