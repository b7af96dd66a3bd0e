/*
 * Defines the dependency scope for DebugFragment. The view, its actions and the view model are
 * each registered as a factory keyed by their interface, and the fragment's getters resolve them
 * from here. Their constructor arguments are also resolved from the same scope through obtain().
 */
package cz.obrirel.emailclient.debug.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cz.obrirel.di.instance.SingletonFactory
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.emailclient.debug.DebugFragment
import cz.obrirel.emailclient.debug.view.DebugViewActions
import cz.obrirel.emailclient.debug.view.DebugViewCompose
import cz.obrirel.emailclient.debug.view.IDebugView
import cz.obrirel.emailclient.debug.view.IDebugViewActions
import cz.obrirel.emailclient.debug.viewmodel.DebugViewModel
import cz.obrirel.emailclient.debug.viewmodel.IDebugViewModel

val debugScope: FragmentScopeDefinition<DebugFragment> = FragmentScopeDefinition(DebugFragment::class.java).also { definition ->
    definition.registerInstanceFactory(SingletonFactory(IDebugView::class.java) {
        DebugViewCompose(obtain())
    }, "")

    definition.registerInstanceFactory(SingletonFactory(IDebugViewActions::class.java) {
        DebugViewActions(definition.getFragment(this), obtain())
    }, "")

    definition.registerInstanceFactory(SingletonFactory(IDebugViewModel::class.java) {
        val fragment = definition.getFragment(this)

        // ViewModelProvider keeps the view model in the fragment's ViewModelStore, so it survives
        // configuration changes. The factory runs only when no DebugViewModel is stored yet, and
        // it ignores modelClass.
        ViewModelProvider(fragment, object: ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DebugViewModel(obtain(), obtain()) as T
        })[DebugViewModel::class.java]
    }, "")
}
