/*
 * Exposes the gallery's loading state, its pages and which attachment to show first.
 */
package cz.obrirel.emailclient.gallery.viewmodel

import cz.obrirel.kommons.mvvm.IViewModel
import kotlinx.coroutines.flow.StateFlow

interface IGalleryViewModel : IViewModel {

	val isLoadingSources: StateFlow<Boolean>
	val attachmentViewModels: StateFlow<List<AttachmentViewModel>>
	val initialAttachmentNumber: Int
}
