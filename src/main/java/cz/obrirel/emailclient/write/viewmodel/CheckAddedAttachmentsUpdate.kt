/*
 * Replaces the observable attachment list with the list from an added-attachment check.
 */
package cz.obrirel.emailclient.write.viewmodel

internal fun checkAddedAttachmentsUpdate(
    model: WriteViewModel,
    newAttachments: ArrayList<WriteAttachmentViewModel>
) {
    model.attachments.value = newAttachments
}
