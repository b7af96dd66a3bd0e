/*
 * Fragment that takes its view model, its view actions and its bindable view from the dependency
 * scope attached to it. Each one is looked up by interface class under an empty qualifier every
 * time the property is read.
 */
package cz.obrirel.emailclient.loginrequest

import cz.obrirel.di.getScope
import cz.obrirel.emailclient.BaseFragment
import cz.obrirel.emailclient.loginrequest.view.ILoginRequestViewActions
import cz.obrirel.emailclient.loginrequest.viewmodel.ILoginRequestViewModel
import cz.obrirel.kommons.mvvm.IBindableView

class LoginRequestFragment : BaseFragment<ILoginRequestViewModel, ILoginRequestViewActions>() {

    /**
     * Becomes null when getScope finds no scope for this fragment, because the safe call stops the
     * lookup.
     */
    override val viewModel: ILoginRequestViewModel? get() = getScope(this)
        ?.obtain(ILoginRequestViewModel::class.java, "")

    override val viewActions: ILoginRequestViewActions? get() = getScope(this)
        ?.obtain(ILoginRequestViewActions::class.java, "")

    /**
     * The scope registers the view under the raw IBindableView class, so this cast puts back the
     * type arguments it lost.
     */
    @Suppress("UNCHECKED_CAST")
    override val bindableView: IBindableView<ILoginRequestViewModel, ILoginRequestViewActions>? get() = getScope(this)
        ?.obtain(IBindableView::class.java, "") as IBindableView<ILoginRequestViewModel, ILoginRequestViewActions>?

    companion object {
        fun createInstance() = LoginRequestFragment()
    }
}
