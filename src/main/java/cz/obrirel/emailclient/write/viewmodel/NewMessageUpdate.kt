/*
 * Fills the compose fields for a new message from the given values and any existing message.
 */
package cz.obrirel.emailclient.write.viewmodel

import cz.obrirel.emailclient.kexts.items
import cz.obrirel.emailclient.core.jni.data.NContact

internal fun newMessageUpdate(
    model: WriteViewModel,
    sender: ContactModel,
    subject: String,
    body: String,
    recipients: List<NContact>,
    ccRecipients: List<NContact>,
    bccRecipients: List<NContact>
) {
    // The first contact in the existing message's from list wins; the passed sender is only the
    // fallback.
    model.sender.value = model.message?.from?.items?.firstOrNull()?.let { ContactModel(it) }
        ?: sender
    model.subject.value = subject
    // The given body goes before the existing message's body, for example a quote prefix.
    model.body.value = body + (model.message?.body ?: "")
    model.abstract.value = ""
    model.recipients.value = recipients
    model.ccRecipients.value = ccRecipients
    model.bccRecipients.value = bccRecipients
}
