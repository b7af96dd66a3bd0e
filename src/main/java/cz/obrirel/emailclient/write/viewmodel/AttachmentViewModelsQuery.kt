/*
 * Returns the current attachment view models, or null when the value is not an ArrayList.
 */
package cz.obrirel.emailclient.write.viewmodel

internal fun attachmentViewModelsQuery(model: WriteViewModel) =
    model.attachments.value as? ArrayList<WriteAttachmentViewModel>
