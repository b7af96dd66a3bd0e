/*
 * Builds the gallery's page list from a message's attachments and keeps each page's downloading
 * flag in step with the downloader. onBind starts a background build only while the list is empty,
 * then subscribes to the downloader's map of downloads in progress; onUnbind cancels that
 * subscription. Images and other files give one page each, documents one page per rendered page.
 */
package cz.obrirel.emailclient.gallery.viewmodel

import android.widget.ImageView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.obrirel.emailclient.attachment.IAttachmentProvider
import cz.obrirel.emailclient.attachment.downloader.AttachmentDownloader
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.utils.UiDispatchers
import cz.obrirel.kommons.kexts.logW
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class GalleryViewModel(
		private val attachments: List<NAttachment>,
		override val initialAttachmentNumber: Int,
		private val attachmentProvider: IAttachmentProvider,
		private val attachmentDownloader: AttachmentDownloader
) : ViewModel(), IGalleryViewModel {

	/**
	 * True only while the page list is being built; reset on both success and failure.
	 */
	override val isLoadingSources = MutableStateFlow(false)
	override val attachmentViewModels = MutableStateFlow<List<AttachmentViewModel>>(emptyList())

	private var downloadsInProgressJob: Job? = null

	override fun onBind() {
		super.onBind()

		loadAttachmentViewModels()

		// Cancelling first keeps repeated binds from stacking duplicate collectors.
		downloadsInProgressJob?.cancel()
		downloadsInProgressJob = attachmentDownloader.attachmentDownloadsInProgress.onEach { downloadsInProgress ->
			attachmentViewModels.value.forEach {
				// Pages of one document share an attachment key, so all of them show downloading
				// together.
				it.isDownloading.set(downloadsInProgress.containsKey(AttachmentDownloader.getAttachmentKey(it.attachment)))
			}
		}.launchIn(viewModelScope)
	}

	private fun loadAttachmentViewModels() {
		// An earlier load that failed or produced no pages leaves the list empty, so the next bind
		// tries again.
		if (attachmentViewModels.value.isEmpty()) {
			loadImageSources()
		}
	}

	private fun loadImageSources() {
		viewModelScope.launch(UiDispatchers.async) {
			try {
				isLoadingSources.value = true

				val attachmentViewModels = mutableListOf<AttachmentViewModel>()
				attachments.forEach { attachment ->
					val attachmentViewItems = when {
						attachment.isImage -> {
							generateImageViewModels(attachment)
						}
						attachment.isDocument -> {
							generateDocumentViewModels(attachment)
						}
						else -> {
							generateGenericAttachmentViewModels(attachment)
						}
					}

					attachmentViewModels.addAll(attachmentViewItems)
				}

				// Published once as a whole list, so observers never see a partly built gallery.
				this@GalleryViewModel.attachmentViewModels.value = attachmentViewModels
				isLoadingSources.value = false
			} catch (ex: Exception) {
				isLoadingSources.value = false
				logW(ex.toString())
			}
		}
	}

	private fun generateImageViewModels(attachment: NAttachment): List<AttachmentViewModel> {
		val imageSource = attachmentProvider.createPhotoImageSource(attachment, ImageView.ScaleType.MATRIX)

		return listOf(AttachmentViewModel(attachment, imageSource))
	}

	private fun generateDocumentViewModels(attachment: NAttachment): List<AttachmentViewModel> {
		val pagesCount = attachmentProvider.resolveDocumentPageCount(attachment)
		val attachmentViewModels = mutableListOf<AttachmentViewModel>()

		// Pages are numbered from 1; a count below 1 gives an empty range and no pages.
		for (documentPageNo in 1..pagesCount) {
			val imageSource = attachmentProvider.createDocumentImageSource(attachment, documentPageNo, ImageView.ScaleType.MATRIX)
			val attachmentViewModel = AttachmentViewModel(attachment, imageSource)
			attachmentViewModels.add(attachmentViewModel)
		}

		return attachmentViewModels
	}

	private fun generateGenericAttachmentViewModels(attachment: NAttachment): List<AttachmentViewModel> {
		val imageSource = attachmentProvider.createPreviewImageSource(attachment, ImageView.ScaleType.MATRIX)

		return listOf(AttachmentViewModel(attachment, imageSource))
	}

	override fun onUnbind() {
		super.onUnbind()
		downloadsInProgressJob?.cancel()
		downloadsInProgressJob = null
	}
}
