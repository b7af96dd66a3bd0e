/*
 * Hosts the PIN lock screen. It resolves its view model, bindable view and view actions from its
 * DI scope, and it serves as its own view actions.
 */
package cz.obrirel.emailclient.pin

import cz.obrirel.di.getScope
import cz.obrirel.emailclient.BaseFragment
import cz.obrirel.emailclient.pin.view.IPinViewActions
import cz.obrirel.emailclient.pin.viewmodel.IPinViewModel
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.kommons.mvvm.IBindableView

class SecurityPinFragment :
    BaseFragment<IPinViewModel,IPinViewActions>(),
    IPinViewActions {

    /**
     * Each access looks the instance up again, and the result is null when no scope is found.
     */
    override val viewModel get() = getScope()?.obtain<IPinViewModel>()

    override val bindableView get() = getScope()?.obtain<IBindableView<IPinViewModel,IPinViewActions>>()

    override val viewActions get() = getScope()?.obtain<IPinViewActions>()

    override fun onPinValidated() {
        // Closes the PIN screen through the flow controller. A missing scope or controller throws
        // RuntimeException.
        getScope()?.obtain<IUiFlowController>()?.closeSecurityPin() ?: throw RuntimeException()
    }
}
