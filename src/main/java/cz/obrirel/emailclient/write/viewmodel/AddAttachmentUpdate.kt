/*
 * Records a newly added attachment in both the raw attachment list and the observable list of
 * attachment view models.
 */
package cz.obrirel.emailclient.write.viewmodel

import cz.obrirel.emailclient.core.jni.data.NAttachment

internal fun addAttachmentUpdate(
    model: WriteViewModel,
    attachment: NAttachment,
    attachmentViewModel: WriteAttachmentViewModel
) {
    model.rawAttachments.add(attachment)
    (model.attachments.value as? ArrayList ?: arrayListOf()).apply {
        add(attachmentViewModel)
        model.attachments.value = this
    }
}
