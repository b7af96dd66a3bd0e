/*
 * Declares the dependency scope for the login-request fragment and registers three singleton
 * factories under an empty qualifier: the view model, the bindable view and the view actions. The
 * fragment's viewModel, viewActions and bindableView properties obtain these same keys. The view
 * model is created through ViewModelProvider on the fragment, so the fragment's ViewModelStore
 * holds it and it survives configuration changes. Its managers and sync controller are obtained
 * from the enclosing scope.
 */
package cz.obrirel.emailclient.loginrequest.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cz.obrirel.di.instance.SingletonFactory
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.emailclient.account.IAccountManager
import cz.obrirel.emailclient.inbox.IInboxManager
import cz.obrirel.emailclient.loginrequest.LoginRequestFragment
import cz.obrirel.emailclient.loginrequest.view.ILoginRequestViewActions
import cz.obrirel.emailclient.loginrequest.view.LoginRequestView
import cz.obrirel.emailclient.loginrequest.view.LoginRequestViewActions
import cz.obrirel.emailclient.loginrequest.viewmodel.ILoginRequestViewModel
import cz.obrirel.emailclient.loginrequest.viewmodel.LoginRequestViewModel
import cz.obrirel.emailclient.sync.ISyncController
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.kommons.mvvm.IBindableView

/**
 * Scope definition for user login request fragment.
 */
val loginRequestScope: FragmentScopeDefinition<LoginRequestFragment> =
    FragmentScopeDefinition(LoginRequestFragment::class.java).apply {
        registerInstanceFactory(SingletonFactory(ILoginRequestViewModel::class.java) {
            val fragment = this@apply.getFragment(this)
            // ViewModelProvider returns the LoginRequestViewModel already stored for the fragment
            // if there is one, and calls the factory only when none is stored.
            ViewModelProvider(
                fragment,
                object : ViewModelProvider.Factory {
                    // create ignores modelClass and always builds LoginRequestViewModel, which
                    // matches because get asks for that class.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        LoginRequestViewModel(
                            accountManager = obtain(IAccountManager::class.java, ""),
                            inboxManager = obtain(IInboxManager::class.java, ""),
                            syncController = obtain(ISyncController::class.java, "")
                        ) as T

                }
            ).get(LoginRequestViewModel::class.java)
        }, "")

        // The class key is raw, so the fragment casts the result back to IBindableView with its
        // model and actions types.
        registerInstanceFactory(SingletonFactory(IBindableView::class.java) {
            LoginRequestView()
        }, "")

        // The actions keep the fragment itself, which gives them their coroutine scope and their
        // context.
        registerInstanceFactory(SingletonFactory(ILoginRequestViewActions::class.java) {
            LoginRequestViewActions(
                this@apply.getFragment(this),
                obtain(IUiFlowController::class.java, ""),
                obtain(IAccountManager::class.java, "")
            )
        }, "")
    }
