package cz.obrirel.emailclient.attachment

import cz.obrirel.emailclient.core.jni.data.NAttachment

/**
 * An image of an attachment for the image loader (a photo size or a document page).
 */
interface IAttachmentImageRequest {
    val attachment: NAttachment
}
