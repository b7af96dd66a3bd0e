/*
 * Replaces the observable attachment list with the supplied list.
 */
package cz.obrirel.emailclient.write.viewmodel

internal fun attachmentChangedUpdate(
    model: WriteViewModel,
    newAttachments: ArrayList<WriteAttachmentViewModel>
) {
    model.attachments.value = newAttachments
}
