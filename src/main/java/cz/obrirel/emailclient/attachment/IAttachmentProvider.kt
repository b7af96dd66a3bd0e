package cz.obrirel.emailclient.attachment

import android.widget.ImageView

import androidx.annotation.DrawableRes

import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.imgloading.model.IImageSource

/**
 * An interface provider to get email attachment resources.
 */
interface IAttachmentProvider {
    /**
     * Create an [IImageSource] used to fetch an photo attachment as an image.
     * @param attachment an attachment to be used as image.
     * @param type image scale type to be used.
     * @return an image source that can fetch an image attachment [Bitmap].
     */
    fun createPhotoImageSource(attachment: NAttachment, type: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE): IImageSource

    /**
     * Create an [IImageSource] used to fetch an document attachment as an image.
     * @param attachment an attachment to be used as image.
     * @param page a page number of the document to be displayed.
     * @param type image scale type to be used.
     * @return an image source that can fetch an image attachment [Bitmap].
     */
    fun createDocumentImageSource(attachment: NAttachment, page: Int, type: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE): IImageSource

    /**
     * Create an [IImageSource] used to fetch an preview image attachment as an image.
     * @param attachment an attachment to be used as image.
     * @param type image scale type to be used.
     * @return an image source that can fetch an image attachment [Bitmap].
     */
    fun createPreviewImageSource(attachment: NAttachment, type: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP): IImageSource

    /**
     * Create an image preview URL used to fetch an preview image attachment from the backend.
     * @param attachment an attachment to be used as image.
     * @return the preview image URL.
     */
    fun createPreviewImageUrl(attachment: NAttachment): String

    /**
     * Create an image document preview URL used to fetch a page of an document attachment from the backend.
     * @param attachment an attachment to be used as image.
     * @param page a page number of the document.
     * @param size a scaled image parameter to be requested.
     * @param quality an image compression quality, such as 80 for 80% jpeg quality.
     * @return the document page preview URL.
     */
    fun createDocumentPreviewUrl(
        attachment: NAttachment,
        page: Int,
        size: Int,
        quality: Int
    ): String

    /**
     * Create a full image source URL used to fetch an attachment from the backend.
     * @param attachment an attachment to be used as image.
     * @param sizeIndex a size parameter to be requested.
     * @param quality an image compression quality, such as 80 for 80% jpeg quality.
     * @return the full image URL.
     */
    fun createFullImageUrl(
        attachment: NAttachment,
        sizeIndex: Int,
        quality: Int
    ): String

    /**
     * Retrieve the page count of an document.
     * @param attachment an attachment to be used as image.
     * @return the page count of the document.
     */
    fun resolveDocumentPageCount(attachment: NAttachment): Int

    /**
     * Retrieve a string representation name of the file type.
     * @param attachment an attachment used to resolve the file type.
     * @return plain text name of the attachment type.
     */
    fun resolveAttachmentTypeName(attachment: NAttachment): String

    /**
     * Retrieve an icon resource (drawable) of an attachment.
     * @param attachment an attachment used to resolve the mime type.
     * @return a drawable resource id of an attachment icon.
     */
    @DrawableRes
    fun resolveAttachmentIconByMimeType(attachment: NAttachment): Int
}
