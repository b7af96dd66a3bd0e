/*
 * Copies the view model's current draft fields into caller-supplied references, so one call hands
 * back several values at once and callers read them from the refs afterwards.
 */
package cz.obrirel.emailclient.write.viewmodel

import cz.obrirel.emailclient.core.jni.data.NContact
import kotlin.jvm.internal.Ref

/**
 * Copies the current sender, recipient, subject, body, abstract and attachment
 * values of the view model into the given references.
 */
private fun WriteViewModel.updateMessageFields(
    from: Ref.ObjectRef<List<NContact>>,
    recipients: Ref.ObjectRef<List<NContact>?>,
    ccRecipients: Ref.ObjectRef<List<NContact>?>,
    bccRecipients: Ref.ObjectRef<List<NContact>?>,
    subject: Ref.ObjectRef<String?>,
    body: Ref.ObjectRef<String?>,
    abstract: Ref.ObjectRef<String?>,
    attachments: Ref.ObjectRef<ArrayList<WriteAttachmentViewModel>?>,
) {
    // With no sender selected, from becomes an empty list, because its ref type does not allow
    // null.
    from.element = this.sender.value?.let { listOf(it.contact) } ?: emptyList()
    recipients.element = this.recipients.value
    ccRecipients.element = this.ccRecipients.value
    bccRecipients.element = this.bccRecipients.value
    subject.element = this.subject.value
    body.element = this.body.value
    abstract.element = this.abstract.value
    // Attachments are read from attachmentVector directly, with no .value access unlike the other
    // fields.
    attachments.element = attachmentVector
}
