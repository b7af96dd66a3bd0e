/*
 * Registers the write screen's dependencies in a scope tied to WriteFragment: the view model, the
 * view, the view actions and a chain of contact providers. Each registration is a lambda that
 * resolves its own dependencies from the same scope through obtain. The view model's
 * IContactsProvider request therefore reaches the fused provider registered last. The view model,
 * the view actions and the internal contacts provider all reach the fragment through getFragment.
 */
package cz.obrirel.emailclient.write.di

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cz.obrirel.di.instance.SingletonFactory
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.attachment.IAttachmentProvider
import cz.obrirel.emailclient.connectivity.IConnectivityService
import cz.obrirel.emailclient.home.INotificationView
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.menu.MenuItemClickListenerProperty
import cz.obrirel.emailclient.messageui.EmailNotificationChannel
import cz.obrirel.emailclient.preferences.IAccountPreferences
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.repository.notifier.IRepositoryNotifier
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.utils.contact.FusedContactsProvider
import cz.obrirel.emailclient.utils.contact.IContactsProvider
import cz.obrirel.emailclient.utils.contact.InternalContactsProvider
import cz.obrirel.emailclient.utils.contact.NativeContactsProvider
import cz.obrirel.emailclient.write.WriteFragment
import cz.obrirel.emailclient.write.view.IWriteView
import cz.obrirel.emailclient.write.view.IWriteViewActions
import cz.obrirel.emailclient.write.view.WriteView
import cz.obrirel.emailclient.write.viewmodel.IWriteViewModel
import cz.obrirel.emailclient.write.viewmodel.WriteViewModel

import kotlinx.coroutines.CoroutineScope

val writeScope: FragmentScopeDefinition<WriteFragment> =
    FragmentScopeDefinition(WriteFragment::class.java).apply {
        // The view model comes from ViewModelProvider.get, so if one already exists for this
        // fragment, the factory below is not called and that instance is returned.
        registerInstanceFactory(
            SingletonFactory(IWriteViewModel::class.java) { val scope = this
                val fragment = scope.getFragment()
                // The view model is kept by the fragment's ViewModelProvider, so it survives configuration changes
                ViewModelProvider(
                    fragment,
                    object : ViewModelProvider.Factory {
                        // The factory ignores modelClass and always builds a WriteViewModel cast
                        // to T, which holds only because get below is called with
                        // WriteViewModel::class.java.
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            // Arguments follow the constructor order, and the coroutine scope is
                            // the only dependency requested under a named qualifier, MainScope.
                            return WriteViewModel(
                                scope.obtain(Application::class.java, ""),
                                scope.obtain(IInboxManager::class.java, ""),
                                scope.obtain(IEmailRepository::class.java, ""),
                                scope.obtain(IRepositoryNotifier::class.java, ""),
                                scope.obtain(IAttachmentProvider::class.java, ""),
                                scope.obtain(IAccountPreferences::class.java, ""),
                                scope.obtain(IContactsProvider::class.java, ""),
                                scope.obtain(CoroutineScope::class.java, "MainScope"),
                                scope.obtain(EmailNotificationChannel::class.java, ""),
                                scope.obtain(IConnectivityService::class.java, ""),
                            ) as T
                        }
                    },
                ).get(WriteViewModel::class.java)
            },
            "",
        )
        // The view is built only from obtained services, with nothing taken from getFragment.
        registerInstanceFactory(
            SingletonFactory(IWriteView::class.java) { val scope = this
                WriteView(
                    scope.obtain(INotificationView::class.java, ""),
                    scope.obtain(AppScrollListenerProperty::class.java, ""),
                    scope.obtain(MenuItemClickListenerProperty::class.java, ""),
                    scope.obtain(SystemBarsWindowInsets::class.java, ""),
                    scope.obtain(IThemeManager::class.java, ""),
                )
            },
            "",
        )
        // The fragment itself serves as the view actions, so this registration relies on
        // WriteFragment implementing IWriteViewActions.
        registerInstanceFactory(
            SingletonFactory(IWriteViewActions::class.java) { val scope = this
                scope.getFragment()
            },
            "",
        )
        registerInstanceFactory(
            SingletonFactory(InternalContactsProvider::class.java) { val scope = this
                // requireContext throws if the fragment is not attached, so this provider can only
                // be resolved while the fragment is attached.
                InternalContactsProvider(scope.getFragment().requireContext())
            },
            "",
        )
        // Built from the inbox manager and the email repository rather than from a Context.
        registerInstanceFactory(
            SingletonFactory(NativeContactsProvider::class.java) { val scope = this
                NativeContactsProvider(
                    scope.obtain(IInboxManager::class.java, ""),
                    scope.obtain(IEmailRepository::class.java, ""),
                )
            },
            "",
        )
        registerInstanceFactory(
            SingletonFactory(IContactsProvider::class.java) { val scope = this
                // Combines the internal and native providers registered above, and this is what
                // the view model receives as its contacts provider.
                FusedContactsProvider(
                    scope.obtain(InternalContactsProvider::class.java, ""),
                    scope.obtain(NativeContactsProvider::class.java, ""),
                )
            },
            "",
        )
    }
