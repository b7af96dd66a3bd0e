/*
 * Holds one attachment's display state and shows its upload stage as three observable flags. Each
 * flag tests a different stage, so at most one is true. The flags are set at construction and
 * again by each updateAttachment call.
 */
package cz.obrirel.emailclient.write.viewmodel

import androidx.databinding.ObservableBoolean
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.imgloading.model.IImageSource

class WriteAttachmentViewModel(
    attachment: NAttachment,
    imageSource: IImageSource,
    val type: String,
    val size: String
) {
    var attachment: NAttachment = attachment

    /**
     * Read once from the first attachment, so it stays unchanged when updateAttachment replaces
     * the attachment.
     */
    val name: String = attachment.filename

    val isUploading = ObservableBoolean(attachment.attachmentStage == NAttachment.AttachmentStage.Uploading)
    val isUploaded = ObservableBoolean(attachment.attachmentStage == NAttachment.AttachmentStage.Ready)
    val isUploadError = ObservableBoolean(attachment.attachmentStage == NAttachment.AttachmentStage.Error)

    var imageSource: IImageSource = imageSource

    fun updateAttachment(
        attachment: NAttachment,
        imageSource: IImageSource
    ) {
        // Both fields are replaced before the flags are set, so observers notified by a flag
        // already read the new attachment.
        this.attachment = attachment
        this.imageSource = imageSource
        isUploading.set(attachment.attachmentStage == NAttachment.AttachmentStage.Uploading)
        isUploaded.set(attachment.attachmentStage == NAttachment.AttachmentStage.Ready)
        isUploadError.set(attachment.attachmentStage == NAttachment.AttachmentStage.Error)
    }
}
