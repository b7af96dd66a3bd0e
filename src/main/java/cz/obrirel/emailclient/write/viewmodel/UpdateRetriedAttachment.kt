package cz.obrirel.emailclient.write.viewmodel

import cz.obrirel.emailclient.core.jni.data.NAttachment

/**
 * Finds the attachment view model that wraps the given retried [attachment]
 * and updates it with that attachment.
 */
private fun WriteViewModel.updateRetriedAttachment(attachment: NAttachment): WriteAttachmentViewModel? {
    // Returns null when the attachments value is null or not an ArrayList.
    val attachments = attachments.value as? ArrayList<*> ?: return null

    // Matches the first view model whose wrapped attachment equals the retried one.
    val attachmentGroup = attachments.firstOrNull {
        val attachments = (it as WriteAttachmentViewModel).attachment
        attachments == attachment
    } as WriteAttachmentViewModel?

    val retriedAttachment = attachmentGroup?.apply {
        update(this, attachment)
    }

    return retriedAttachment
}
