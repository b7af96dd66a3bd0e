/*
 * Registers MenuFragment's dependency scope: factories for the menu view model, its Compose view,
 * its view actions and a user profile provider. Each factory lambda takes its receiver as the
 * scope, resolves collaborators from it with obtain, and uses getFragment to reach the fragment
 * itself. The view model is not built directly. It goes through the fragment's ViewModelProvider,
 * so an instance already held in the fragment's store is returned instead of a new one.
 */
package cz.obrirel.emailclient.menu.di

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cz.obrirel.auth.profile.UserProfileProvider
import cz.obrirel.di.instance.SingletonFactory
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.account.AccountActionListenerProperty
import cz.obrirel.emailclient.account.IAccountManager
import cz.obrirel.emailclient.account.notifier.IInboxNotifier
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.home.IAppWindow
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.menu.MenuFragment
import cz.obrirel.emailclient.menu.MenuItemClickListenerProperty
import cz.obrirel.emailclient.menu.view.IMenuView
import cz.obrirel.emailclient.menu.view.IMenuViewActions
import cz.obrirel.emailclient.menu.view.MenuComposeView
import cz.obrirel.emailclient.menu.view.MenuViewActions
import cz.obrirel.emailclient.menu.viewmodel.IMenuViewModel
import cz.obrirel.emailclient.menu.viewmodel.MenuViewModel
import cz.obrirel.emailclient.repository.IEmailRepository
import cz.obrirel.emailclient.repository.notifier.IRepositoryNotifier
import cz.obrirel.emailclient.theme.IThemeManager
import cz.obrirel.emailclient.uiflow.IUiFlowController

val menuScope: FragmentScopeDefinition<MenuFragment> = FragmentScopeDefinition(MenuFragment::class.java).apply {

    // The receiver is captured as scope because inside the anonymous Factory below, this would
    // refer to the factory, not the scope.
    registerInstanceFactory(SingletonFactory(IMenuViewModel::class.java) { val scope = this
        val fragment = getFragment(scope)
        // The view model is owned by the fragment, its dependencies come from the scope
        val factory = object : ViewModelProvider.Factory {

            // Dependencies are resolved here, not in the outer lambda, so they are only obtained
            // when the provider must actually construct a new view model. The modelClass argument
            // is ignored; the only request below is for MenuViewModel, which keeps the unchecked
            // cast to T valid.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The view model gets the Application, not the Activity. An instance kept in the
                // fragment's view model store can outlive the activity and would otherwise keep it
                // referenced.
                val app = scope.obtain(Activity::class.java, "").getApplication()
                val accountManager = scope.obtain(IAccountManager::class.java, "")
                val notifier = scope.obtain(IInboxNotifier::class.java, "")
                val repository = scope.obtain(IEmailRepository::class.java, "")
                val userProfileProvider = scope.obtain(UserProfileProvider::class.java, "")
                val repoNotifier = scope.obtain(IRepositoryNotifier::class.java, "")
                val windowInsets = scope.obtain(SystemBarsWindowInsets::class.java, "")
                return MenuViewModel(
                    app,
                    accountManager,
                    notifier,
                    repository,
                    userProfileProvider,
                    repoNotifier,
                    windowInsets,
                ) as T
            }
        }
        // ViewModelProvider calls factory.create only when the fragment's store has no
        // MenuViewModel yet; otherwise it returns the stored instance.
        ViewModelProvider(fragment, factory).get(MenuViewModel::class.java)
    }, "")

    // The Compose view needs only the theme manager and the app scroll listener property from the
    // scope.
    registerInstanceFactory(SingletonFactory(IMenuView::class.java) { val scope = this
        MenuComposeView(
            scope.obtain(IThemeManager::class.java, ""),
            scope.obtain(AppScrollListenerProperty::class.java, ""),
        )
    }, "")

    // The actions object receives the fragment and the window, flow controller, inbox manager and
    // listener properties it forwards menu interactions to.
    registerInstanceFactory(SingletonFactory(IMenuViewActions::class.java) { val scope = this
        MenuViewActions(
            getFragment(scope),
            scope.obtain(IAppWindow::class.java, ""),
            scope.obtain(IUiFlowController::class.java, ""),
            scope.obtain(IInboxManager::class.java, ""),
            scope.obtain(MenuItemClickListenerProperty::class.java, ""),
            scope.obtain(AccountActionListenerProperty::class.java, ""),
        )
    }, "")

    // requireContext throws if the fragment is not attached, so this factory must only run while
    // it is. Registered in this scope, it can satisfy the UserProfileProvider lookup made by the
    // view model factory.
    registerInstanceFactory(SingletonFactory(UserProfileProvider::class.java) { val scope = this
        val ctx = getFragment(scope).requireContext()
        UserProfileProvider.createInstance(ctx)
    }, "")
}
