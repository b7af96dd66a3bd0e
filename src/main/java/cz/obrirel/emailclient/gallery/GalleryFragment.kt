/*
 * Hosts the attachment gallery screen. Its view, view model and view actions are looked up from
 * the fragment's DI scope, and the fragment itself serves as the view actions. To save an
 * attachment, it gathers its dependencies and the active inbox, then hands them to a downloader in
 * a coroutine tied to its lifecycle. The arguments built by createInstance carry the attachment
 * list and the selected number, which the scope's view model factory reads back.
 */
package cz.obrirel.emailclient.gallery

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import cz.obrirel.di.getScope
import cz.obrirel.emailclient.BaseScrollableFragment
import cz.obrirel.emailclient.account.inbox
import cz.obrirel.emailclient.attachment.downloader.AttachmentDownloader
import cz.obrirel.emailclient.core.jni.attachment.NAttachmentProvider
import cz.obrirel.emailclient.core.jni.data.NAttachment
import cz.obrirel.emailclient.emaildetail.data.toAttachmentGalleryData
import cz.obrirel.emailclient.gallery.view.IGalleryView
import cz.obrirel.emailclient.gallery.view.IGalleryViewActions
import cz.obrirel.emailclient.gallery.viewmodel.IGalleryViewModel
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.permission.EmailAppPermissions
import cz.obrirel.emailclient.permission.PermissionManager
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.kommons.kexts.withArgs

import java.util.ArrayList

class GalleryFragment : BaseScrollableFragment<IGalleryViewModel, IGalleryViewActions>(), IGalleryViewActions {

	/**
	 * Asks only for the write-external-storage permission. It is passed to the downloader so the
	 * download can request that permission through this fragment.
	 */
	private val permissionManager = PermissionManager(
		activityResultCaller = this,
		permissions = arrayListOf(EmailAppPermissions.writeExternalStorage)
	)

	/**
	 * Each access looks the scope up again, so these getters return null whenever the fragment has
	 * no scope.
	 */
	override val bindableView: IGalleryView? get() = getScope()?.obtain<IGalleryView>()
	override val viewActions: IGalleryViewActions? get() = getScope()?.obtain<IGalleryViewActions>()
	override val viewModel: IGalleryViewModel? get() = getScope()?.obtain<IGalleryViewModel>()

	override fun onResume() {
		super.onResume()
		// Rebound to the host activity on every resume; requireActivity throws if the fragment is
		// not attached.
		permissionManager.init(requireActivity())
	}

	override fun closeGallery() {
		getScope()?.obtain<IUiFlowController>()?.back()
	}

	override fun downloadAttachment(attachment: NAttachment) {
		// If any dependency is missing, or there is no active inbox, the call ends silently:
		// nothing is downloaded and no error is shown.
		val inboxManager: IInboxManager = getScope()?.obtain<IInboxManager>() ?: return
		val downloader: AttachmentDownloader = (getScope()?.obtain<AttachmentDownloader>() ?: return)
		val attachmentProvider: NAttachmentProvider = (getScope()?.obtain<NAttachmentProvider>() ?: return)
		val inbox = inboxManager.activeInboxState.value.inbox ?: return

		// Running in lifecycleScope means the download is cancelled once the fragment's lifecycle
		// is destroyed.
		lifecycleScope.launch {
			// Requires the host to be an AppCompatActivity. The cast throws otherwise, and also
			// when the fragment is no longer attached and activity is null.
			val activity = activity as AppCompatActivity
			downloader.downloadAttachment(activity, inbox, attachment, permissionManager, attachmentProvider)
		}
	}

	companion object {

		const val EXTRA_ATTACHMENTS = "attachments"
		const val EXTRA_SELECTED_ATTACHMENT_NUMBER = "selectedAttachmentNumber"

		/**
		 * Attachments are converted to parcelable gallery data so they fit in the arguments
		 * bundle. The gallery scope converts them back with toNativeData when it builds the view
		 * model.
		 */
		fun createInstance(attachments: ArrayList<NAttachment>, selectedAttachmentNumber: Int) = GalleryFragment().withArgs {
			putParcelableArrayList(
				EXTRA_ATTACHMENTS,
				ArrayList(
					attachments.map(NAttachment::toAttachmentGalleryData)
				)
			)
			// Read back by the view model factory, which uses 0 when the fragment has no
			// arguments.
			putInt(EXTRA_SELECTED_ATTACHMENT_NUMBER, selectedAttachmentNumber)
		}
	}
}
