/*
 * Converts native message and contact objects into the parcelable header type, and converts a
 * parcelable contact back into a native one. The JvmName annotation fixes the Java class name that
 * holds these functions.
 */
@file:JvmName("MessageHeaderDataKt")

package cz.obrirel.emailclient.emaildetail.data

import cz.obrirel.emailclient.kexts.items
import cz.obrirel.emailclient.core.jni.data.NContact
import cz.obrirel.emailclient.core.jni.data.NMessage

/**
 * Reads messageId once to get both ids, and turns each native recipient list into a Kotlin list
 * through items.
 */
fun NMessage.toMessageHeaderData(): MessageHeaderData {
    val messageId = this.messageId
    return MessageHeaderData(
        messageId.localId,
        messageId.remoteId,
        subject,
        timestamp,
        isDraft,
        folderId,
        to.items.map { it.toMessageHeaderDataContact() },
        cc.items.map { it.toMessageHeaderDataContact() },
        bcc.items.map { it.toMessageHeaderDataContact() },
        from.items.map { it.toMessageHeaderDataContact() }
    )
}

fun NContact.toMessageHeaderDataContact(): MessageHeaderData.Contact {
    return MessageHeaderData.Contact(
        personId,
        name,
        email
    )
}

/**
 * Copies the same three fields that toMessageHeaderDataContact reads, so a round trip keeps
 * personId, name and email.
 */
fun MessageHeaderData.Contact.toNativeContact(): NContact {
    return NContact(
        personId,
        name,
        email
    )
}
