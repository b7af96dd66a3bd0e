package cz.obrirel.emailclient.attachment

import cz.obrirel.emailclient.core.jni.data.NAttachment

/**
 * The [PhotoAttachmentImageRequest] helps request and load a photo  image with fine control over the image size,
 * such as preview, full.
 */
data class PhotoAttachmentImageRequest(
    override val attachment: NAttachment,
    val mode: PhotoMode
) : IAttachmentImageRequest {

    enum class PhotoMode {
        Preview,
        Full
    }
}
