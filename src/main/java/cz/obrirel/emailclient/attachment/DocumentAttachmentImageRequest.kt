package cz.obrirel.emailclient.attachment

import cz.obrirel.emailclient.core.jni.data.NAttachment

/**
 * The [DocumentAttachmentImageRequest] helps request and load a single page of a document attachment as an image.
 */
class DocumentAttachmentImageRequest(
    override val attachment: NAttachment,
    val page: Int
) : IAttachmentImageRequest {

    override fun toString(): String = "DocumentAttachmentImageRequest(attachment=$attachment, page=$page)"
}
