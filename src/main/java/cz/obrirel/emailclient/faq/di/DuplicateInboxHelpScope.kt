/*
 * Builds the dependency scope for DuplicateInboxHelpFragment by registering factories for the
 * view, the view model and the view actions. The view takes the theme manager and scroll listener
 * property from the scope, and the view model takes the inbox notifier. The actions resolve to the
 * fragment itself, so the fragment must implement IDuplicateInboxHelpViewActions.
 */
package cz.obrirel.emailclient.faq.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cz.obrirel.di.instance.SingletonFactory
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.emailclient.account.notifier.IInboxNotifier
import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.faq.DuplicateInboxHelpFragment
import cz.obrirel.emailclient.faq.view.DuplicateInboxHelpView
import cz.obrirel.emailclient.faq.view.IDuplicateInboxHelpView
import cz.obrirel.emailclient.faq.view.IDuplicateInboxHelpViewActions
import cz.obrirel.emailclient.faq.viewmodel.DuplicateInboxHelpViewModel
import cz.obrirel.emailclient.faq.viewmodel.IDuplicateInboxHelpViewModel
import cz.obrirel.emailclient.theme.IThemeManager

val duplicateInboxHelpScope = FragmentScopeDefinition(DuplicateInboxHelpFragment::class.java).apply {
    registerInstanceFactory(
        SingletonFactory(IDuplicateInboxHelpView::class.java) { val scope = this
            DuplicateInboxHelpView(
                scope.obtain(IThemeManager::class.java, ""),
                scope.obtain(AppScrollListenerProperty::class.java, "")
            )
        }, "")
    registerInstanceFactory(
        SingletonFactory(IDuplicateInboxHelpViewModel::class.java) { val scope = this
            // With the fragment as ViewModelStoreOwner, ViewModelProvider returns the view model
            // already stored for that fragment, for example after a rotation, and calls create
            // only when none exists yet.
            ViewModelProvider(getFragment(scope), object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // modelClass is ignored; the cast holds because get asks only for
                    // DuplicateInboxHelpViewModel.
                    @Suppress("UNCHECKED_CAST")
                    return DuplicateInboxHelpViewModel(
                        scope.obtain(IInboxNotifier::class.java, "")
                    ) as T
                }
            }).get(DuplicateInboxHelpViewModel::class.java)
        }, ""
    )
    registerInstanceFactory(
        SingletonFactory(IDuplicateInboxHelpViewActions::class.java) { val scope = this
            getFragment(scope)
        }, ""
    )
}
