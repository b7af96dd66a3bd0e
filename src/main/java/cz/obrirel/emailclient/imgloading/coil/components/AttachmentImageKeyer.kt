/*
 * Keys attachment requests by their string form plus the clamped size, so a 2000x300 request and a
 * 1024x300 request share one cache entry.
 */
package cz.obrirel.emailclient.imgloading.coil.components

import coil.key.Keyer
import coil.request.Options
import cz.obrirel.emailclient.attachment.IAttachmentImageRequest

class AttachmentImageKeyer : Keyer<IAttachmentImageRequest> {
    override fun key(data: IAttachmentImageRequest, options: Options): String {
        val width = AttachmentImageFetcher.getWidth(options)
        val height = AttachmentImageFetcher.getHeight(options)

        return "${data}_${width}_$height"
    }
}
