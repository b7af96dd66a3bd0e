/*
 * Drops an attachment from the raw list and its view model from the observable list.
 */
package cz.obrirel.emailclient.write.viewmodel

import cz.obrirel.emailclient.core.jni.data.NAttachment

internal fun removeAttachmentUpdate(model: WriteViewModel, attachment: NAttachment) {
    model.rawAttachments.remove(attachment)
    val attachmentViewModels = model.attachments.value as? ArrayList<WriteAttachmentViewModel>
    attachmentViewModels?.apply {
        // Only the first view model whose attachment equals the removed one is taken out.
        find { it.attachment == attachment }?.let { remove(it) }
    }
    // If the value was not an ArrayList, the cast gives null and the list becomes null.
    model.attachments.value = attachmentViewModels
}
