/*
 * Defines the DI scope for SecurityPinFragment. It registers three singleton factories, all under
 * the empty name: the view model, the bindable PinView and the view actions. The view model gets
 * its IPinController from the same scope. The view actions resolve to the fragment itself.
 */
package cz.obrirel.emailclient.pin

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cz.obrirel.di.instance.SingletonFactory
import cz.obrirel.di.scope.FragmentScopeDefinition
import cz.obrirel.emailclient.SystemBarsWindowInsets
import cz.obrirel.emailclient.pin.view.IPinViewActions
import cz.obrirel.emailclient.pin.view.PinView
import cz.obrirel.emailclient.pin.viewmodel.IPinViewModel
import cz.obrirel.emailclient.pin.viewmodel.SecurityPinViewModel
import cz.obrirel.kommons.mvvm.IBindableView

val securityPinScope: FragmentScopeDefinition<SecurityPinFragment> =
    FragmentScopeDefinition(SecurityPinFragment::class.java).also { definition ->
        // view model is kept by the fragment's ViewModelProvider
        definition.registerInstanceFactory(
            SingletonFactory(IPinViewModel::class.java) { _ ->
                val fragment: Fragment = definition.getFragment(this)
                // The provider calls this factory only when it has no SecurityPinViewModel stored
                // yet; otherwise it returns the stored one.
                ViewModelProvider(fragment, object : ViewModelProvider.Factory {
                    // The generic create must return V. This provider is only asked for
                    // SecurityPinViewModel, so the cast holds.
                    @Suppress("UNCHECKED_CAST")
                    override fun <V : ViewModel> create(modelClass: Class<V>): V {
                        return SecurityPinViewModel(obtain(IPinController::class.java, "")) as V
                    }
                }).get(SecurityPinViewModel::class.java)
            },
            ""
        )
        // PinView is built with the scope's SystemBarsWindowInsets.
        definition.registerInstanceFactory(
            SingletonFactory(IBindableView::class.java) { _ ->
                PinView(obtain(SystemBarsWindowInsets::class.java, ""))
            },
            ""
        )
        // SecurityPinFragment implements IPinViewActions, so the fragment instance is returned
        // directly.
        definition.registerInstanceFactory(
            SingletonFactory(IPinViewActions::class.java) { _ ->
                definition.getFragment(this)
            },
            ""
        )
    }
