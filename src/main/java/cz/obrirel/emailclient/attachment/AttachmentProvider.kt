/*
 * Builds image sources, native-generated URLs, drawable icons and localized type labels for email
 * attachments shown in the UI. Each image-source factory wraps a PhotoAttachmentImageRequest or
 * DocumentAttachmentImageRequest in a CustomImageSource and pairs it, inside a
 * CompositeImageSource, with the drawable from resolveAttachmentIconByMimeType. URL and page-count
 * lookups read the current value of the inbox manager's activeInboxState, resolve it with
 * getInbox, convert it with toNativeAccount and call the matching NAttachmentProvider method. The
 * active inbox is read on every call, so switching inboxes affects only later lookups.
 */
package cz.obrirel.emailclient.attachment

import android.content.Context
import android.widget.ImageView
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.account.getInbox
import cz.obrirel.emailclient.core.jni.attachment.NAttachmentProvider
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.imgloading.model.CompositeImageSource
import cz.obrirel.emailclient.imgloading.model.CustomImageSource
import cz.obrirel.emailclient.imgloading.model.IImageSource
import cz.obrirel.emailclient.imgloading.model.ResourceImageSource
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.kexts.toNativeAccount

/**
 * Provides access to attachment images for UI layer.
 */
class AttachmentProvider(
    private val context: Context,
    private val inboxManager: IInboxManager,
    private val nativeAttachmentProvider: NAttachmentProvider,
) : IAttachmentProvider {
    /**
     * Chooses by attachment kind: images and documents get a generated thumbnail paired with the
     * type icon, and anything else gets only the icon.
     */
    override fun createPreviewImageSource(
        attachment: NAttachment,
        scaleTypeForImage: ImageView.ScaleType,
    ): IImageSource {
        // Computed once up front because every branch below uses the same icon.
        val mimeTypeDrawableResource = resolveAttachmentIconByMimeType(attachment)

        return when {
            // isImage is tested before isDocument, so an attachment for which both held would take
            // this branch.
            attachment.isImage() ->
                CompositeImageSource(
                    CustomImageSource(
                        PhotoAttachmentImageRequest(attachment, PhotoAttachmentImageRequest.PhotoMode.Preview),
                        scaleTypeForImage,
                    ),
                    ResourceImageSource(mimeTypeDrawableResource),
                )

            // Documents are previewed with page number 1 passed to the request.
            attachment.isDocument() ->
                CompositeImageSource(
                    CustomImageSource(
                        DocumentAttachmentImageRequest(attachment, 1),
                        scaleTypeForImage,
                    ),
                    ResourceImageSource(mimeTypeDrawableResource),
                )

            else -> ResourceImageSource(mimeTypeDrawableResource)
        }
    }

    /**
     * Same pairing as the image branch of createPreviewImageSource, but it asks for PhotoMode.Full
     * and does not check whether the attachment is an image.
     */
    override fun createPhotoImageSource(
        attachment: NAttachment,
        scaleTypeForImage: ImageView.ScaleType,
    ): IImageSource =
        CompositeImageSource(
            CustomImageSource(
                PhotoAttachmentImageRequest(attachment, PhotoAttachmentImageRequest.PhotoMode.Full),
                scaleTypeForImage,
            ),
            ResourceImageSource(resolveAttachmentIconByMimeType(attachment)),
        )

    /**
     * The page is passed on unchanged; no range check against resolveDocumentPageCount is done
     * here.
     */
    override fun createDocumentImageSource(
        attachment: NAttachment,
        page: Int,
        scaleTypeForImage: ImageView.ScaleType,
    ): IImageSource =
        CompositeImageSource(
            CustomImageSource(
                DocumentAttachmentImageRequest(attachment, page),
                scaleTypeForImage,
            ),
            ResourceImageSource(resolveAttachmentIconByMimeType(attachment)),
        )

    /**
     * Returns an empty string, never null, when there is no active inbox, the native result is not
     * ok, or it carries no data, so callers must read "" as no URL.
     */
    override fun createPreviewImageUrl(attachment: NAttachment): String =
        getInbox(inboxManager.activeInboxState.value)?.let { account ->
            val result = nativeAttachmentProvider.getPreviewImageUrl(account.toNativeAccount(), attachment)
            if (result.isOk()) result.data ?: "" else ""
        } ?: ""

    /**
     * Width and height go to the native call unchanged; failures give "" as in
     * createPreviewImageUrl.
     */
    override fun createFullImageUrl(attachment: NAttachment, width: Int, height: Int): String =
        getInbox(inboxManager.activeInboxState.value)?.let { account ->
            val result = nativeAttachmentProvider.getFullImageUrl(
                account.toNativeAccount(), attachment, width, height,
            )
            if (result.isOk()) result.data ?: "" else ""
        } ?: ""

    /**
     * Same failure handling as the other URL builders, with page, width and height forwarded as
     * given.
     */
    override fun createDocumentPreviewUrl(
        attachment: NAttachment,
        page: Int,
        width: Int,
        height: Int,
    ): String =
        getInbox(inboxManager.activeInboxState.value)?.let { account ->
            val result = nativeAttachmentProvider.getDocumentPreviewUrl(
                account.toNativeAccount(), attachment, page, width, height,
            )
            if (result.isOk()) result.data ?: "" else ""
        } ?: ""

    /**
     * Types not listed here, including any added later to NAttachment.AttachmentType, fall to the
     * generic icon.
     */
    override fun resolveAttachmentIconByMimeType(attachment: NAttachment): Int =
        when (attachment.attachmentType) {
            NAttachment.AttachmentType.Doc -> R.drawable.ic_attachment_color_word
            NAttachment.AttachmentType.Sheet -> R.drawable.ic_attachment_color_excel
            NAttachment.AttachmentType.Presentation -> R.drawable.ic_attachment_color_powerpoint
            NAttachment.AttachmentType.Pdf -> R.drawable.ic_attachment_color_pdf
            NAttachment.AttachmentType.Image -> R.drawable.ic_attachment_image
            NAttachment.AttachmentType.Video -> R.drawable.ic_attachment_video
            else -> R.drawable.ic_attachment_other
        }

    /**
     * Uses the same type grouping as the icon mapping, so each icon has a matching localized
     * label.
     */
    override fun resolveAttachmentTypeName(attachment: NAttachment): String =
        when (attachment.attachmentType) {
            NAttachment.AttachmentType.Doc -> context.getString(R.string.emailclient_attachment_type_document)
            NAttachment.AttachmentType.Sheet -> context.getString(R.string.emailclient_attachment_type_spreadsheet)
            NAttachment.AttachmentType.Presentation -> context.getString(R.string.emailclient_attachment_type_presentations)
            NAttachment.AttachmentType.Pdf -> context.getString(R.string.emailclient_attachment_type_pdf)
            NAttachment.AttachmentType.Image -> context.getString(R.string.emailclient_attachment_type_image)
            NAttachment.AttachmentType.Video -> context.getString(R.string.emailclient_attachment_type_video)
            else -> context.getString(R.string.emailclient_attachment_type_file)
        }

    /**
     * Asks the native layer for the page count using the active inbox's account and converts its
     * data with toInt; with no active inbox or a non-ok result the fallback is 1.
     */
    override fun resolveDocumentPageCount(attachment: NAttachment): Int {
        val account = getInbox(inboxManager.activeInboxState.value)
        if (account != null) {
            val result = nativeAttachmentProvider.resolveDocumentPageCount(account.toNativeAccount(), attachment)
            if (result.isOk()) {
                return result.data.toInt()
            }
        }
        return 1 // Fallback to 1 page
    }

}
