/*
 * Defines the gallery fragment's dependency scope with three singleton factories. The first builds
 * the gallery view from shared insets and listener properties. The second creates the view model
 * through ViewModelProvider from the fragment's arguments. The third resolves the view actions to
 * the fragment itself.
 */
package cz.obrirel.emailclient.gallery.di

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cz.obrirel.di.instance.SingletonFactory
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.attachment.IAttachmentProvider
import cz.obrirel.emailclient.attachment.downloader.AttachmentDownloader
import cz.obrirel.emailclient.emaildetail.data.AttachmentGalleryData
import cz.obrirel.emailclient.emaildetail.data.toNativeData
import cz.obrirel.emailclient.gallery.GalleryFragment
import cz.obrirel.emailclient.gallery.GalleryFragment.Companion.EXTRA_ATTACHMENTS
import cz.obrirel.emailclient.gallery.GalleryFragment.Companion.EXTRA_SELECTED_ATTACHMENT_NUMBER
import cz.obrirel.emailclient.gallery.view.GalleryView
import cz.obrirel.emailclient.gallery.view.IGalleryView
import cz.obrirel.emailclient.gallery.view.IGalleryViewActions
import cz.obrirel.emailclient.gallery.viewmodel.GalleryViewModel
import cz.obrirel.emailclient.gallery.viewmodel.IGalleryViewModel
import cz.obrirel.emailclient.menu.MenuItemClickListenerProperty

val galleryScope = FragmentScopeDefinition(GalleryFragment::class.java).apply {

	registerInstanceFactory(SingletonFactory<IGalleryView>(IGalleryView::class.java) {
		GalleryView(
			insets = obtain<SystemBarsWindowInsets>(),
			scrollListenerProperty = obtain<AppScrollListenerProperty>(),
			menuClickListenerProperty = obtain<MenuItemClickListenerProperty>()
		)
	}, "")

	// Because the model comes from ViewModelProvider keyed on the fragment, the existing
	// GalleryViewModel is reused while the fragment's store holds one, and the factory below runs
	// only when none exists yet.
	registerInstanceFactory(SingletonFactory<IGalleryViewModel>(IGalleryViewModel::class.java) {
		// Captured here because, inside the anonymous factory object, this refers to the factory
		// rather than the scope.
		val scope = this
		ViewModelProvider(
			getFragment(scope),
			object : ViewModelProvider.Factory {
				override fun <T : ViewModel> create(modelClass: Class<T>): T {
					val fragment: GalleryFragment = getFragment(scope)
					// API 33 added a type-safe variant of getParcelableArrayList
					@Suppress("DEPRECATION")
					val attachments: List<AttachmentGalleryData> = fragment.arguments?.let { arguments ->
						if (Build.VERSION.SDK_INT >= 33) {
							// Both branches return null when the key is absent, which falls
							// through to an empty list.
							arguments.getParcelableArrayList(EXTRA_ATTACHMENTS, AttachmentGalleryData::class.java)
						} else {
							arguments.getParcelableArrayList<AttachmentGalleryData>(EXTRA_ATTACHMENTS)
						}
					} ?: emptyList()
					// Example: arguments with three attachments and number 1 yield a view model
					// over three native attachments with selected number 1, while missing
					// arguments yield an empty list and 0. The unchecked cast to T relies on the
					// provider below asking for GalleryViewModel.
					return GalleryViewModel(
						attachments.map(AttachmentGalleryData::toNativeData),
						fragment.arguments?.getInt(EXTRA_SELECTED_ATTACHMENT_NUMBER) ?: 0,
						scope.obtain<IAttachmentProvider>(),
						scope.obtain<AttachmentDownloader>()
					) as T
				}
			}
		).get(GalleryViewModel::class.java)
	}, "")

	registerInstanceFactory(SingletonFactory<IGalleryViewActions>(IGalleryViewActions::class.java) {
		// The fragment implements IGalleryViewActions, so the scope hands out the fragment itself.
		getFragment(this)
	}, "")
}
