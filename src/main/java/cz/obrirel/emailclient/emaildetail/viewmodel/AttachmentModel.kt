/*
 * Carries one attachment's display fields (name, size, type, image) together with a bindable flag
 * for whether it is downloading.
 */
package cz.obrirel.emailclient.emaildetail.viewmodel

import androidx.databinding.ObservableBoolean
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.imgloading.model.IImageSource

data class AttachmentModel(
    val attachment: NAttachment,
    val name: String,
    val size: String,
    val type: String,
    val imageSource: IImageSource
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; it starts as false.
     */
    val isDownloading = ObservableBoolean(false)
}
