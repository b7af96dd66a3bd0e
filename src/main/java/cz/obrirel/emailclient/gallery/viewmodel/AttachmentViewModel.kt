/*
 * Pairs one attachment with the image source shown for it, precomputing its file name and
 * formatted size text.
 */
package cz.obrirel.emailclient.gallery.viewmodel

import androidx.databinding.ObservableBoolean
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.imgloading.model.IImageSource
import cz.obrirel.emailclient.utils.SizeFormatter
import cz.obrirel.kommons.mvvm.IViewModel

class AttachmentViewModel(
		val attachment: NAttachment,
		val imageSource: IImageSource
) : IViewModel {

	val name: String = attachment.filename
	val size: String = SizeFormatter.formatSize(attachment.size)
	/**
	 * Starts false; the gallery sets it whenever this attachment's key is among the downloads in
	 * progress.
	 */
	val isDownloading: ObservableBoolean = ObservableBoolean(false)
}
