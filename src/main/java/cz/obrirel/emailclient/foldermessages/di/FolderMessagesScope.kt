/*
 * Defines the dependency scope tied to FolderMessagesFragment and registers singleton factories
 * for its view, view model and view actions. Each factory takes its collaborators from the scope
 * instance that is creating it, so those types must be obtainable there. The view model is not
 * built directly. It comes from a ViewModelProvider on the fragment, so the fragment's ViewModel
 * store decides whether a new FolderMessagesViewModel is made or a stored one is reused.
 */
package cz.obrirel.emailclient.foldermessages.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cz.obrirel.di.instance.SingletonFactory
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.connectivity.IConnectivityService
import cz.obrirel.emailclient.foldermessages.FolderMessagesFragment
import cz.obrirel.emailclient.foldermessages.view.FolderMessagesView
import cz.obrirel.emailclient.foldermessages.view.FolderMessagesViewActions
import cz.obrirel.emailclient.foldermessages.view.IFolderMessagesView
import cz.obrirel.emailclient.foldermessages.view.IFolderMessagesViewActions
import cz.obrirel.emailclient.foldermessages.viewmodel.FolderMessagesViewModel
import cz.obrirel.emailclient.foldermessages.viewmodel.IFolderMessagesViewModel
import cz.obrirel.emailclient.home.BottomOffset
import cz.obrirel.emailclient.home.IAppWindow
import cz.obrirel.emailclient.home.INotificationView
import cz.obrirel.emailclient.menu.MenuItemClickListenerProperty
import cz.obrirel.emailclient.messageui.EmailNotificationChannel
import cz.obrirel.emailclient.messageui.IMessageActions
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.repository.notifier.IRepositoryNotifier
import cz.obrirel.emailclient.sync.ISyncController
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.emailclient.utils.CommonStrings
import cz.obrirel.emailclient.utils.date.IDateFormatter
import kotlinx.coroutines.CoroutineScope
import android.app.Application

/**
 * also runs the registrations on the new definition and then returns it, so the top-level value is
 * already fully set up.
 */
val folderMessagesScope: FragmentScopeDefinition<FolderMessagesFragment> = FragmentScopeDefinition(FolderMessagesFragment::class.java)
    .also { scope ->
        scope.registerInstanceFactory(SingletonFactory(IFolderMessagesView::class.java) { val scopeInstance = this
            FolderMessagesView(
                scopeInstance.obtain(IMessageActions::class.java),
                scopeInstance.obtain(INotificationView::class.java),
                scopeInstance.obtain(AppScrollListenerProperty::class.java),
                scopeInstance.obtain(MenuItemClickListenerProperty::class.java),
                scopeInstance.obtain(BottomOffset::class.java),
                scopeInstance.obtain(SystemBarsWindowInsets::class.java)
            )
        })

        scope.registerInstanceFactory(SingletonFactory(IFolderMessagesViewModel::class.java) { val scopeInstance = this
            // This factory runs only when the fragment's ViewModelStore holds no
            // FolderMessagesViewModel yet. When one is stored, for example across a configuration
            // change, that instance is returned and these obtain calls are skipped.
            ViewModelProvider(scope.getFragment(scopeInstance), object : ViewModelProvider.Factory {
                override fun <V : ViewModel> create(modelClass: Class<V>): V {
                    // modelClass is ignored and the cast to V is unchecked. It holds because the
                    // provider is only asked for FolderMessagesViewModel below. The coroutine
                    // scope passed in is the one registered under the name "MainScope".
                    return FolderMessagesViewModel(
                        scopeInstance.obtain(Application::class.java),
                        scopeInstance.obtain(IRepositoryNotifier::class.java),
                        scopeInstance.obtain(IDateFormatter::class.java),
                        scopeInstance.obtain(CommonStrings::class.java),
                        scopeInstance.obtain(IEmailRepository::class.java),
                        scopeInstance.obtain(ISyncController::class.java),
                        scopeInstance.obtain(EmailNotificationChannel::class.java),
                        scopeInstance.obtain(CoroutineScope::class.java, "MainScope"),
                        connectivityService = scopeInstance.obtain(IConnectivityService::class.java)
                    ) as V
                }
            })[FolderMessagesViewModel::class.java]
        })

        // Built like the view, straight from scope lookups, without going through a lifecycle
        // store.
        scope.registerInstanceFactory(SingletonFactory(IFolderMessagesViewActions::class.java) { val scopeInstance = this
            FolderMessagesViewActions(scopeInstance.obtain(IAppWindow::class.java), scopeInstance.obtain(IUiFlowController::class.java))
        })
    }
