/*
 * Search screen fragment that resolves its bindable view, view model and view actions from its DI
 * scope, and acts as its own view actions by leaving the screen when search is closed.
 */
package cz.obrirel.emailclient.search

import cz.obrirel.di.getScope
import cz.obrirel.emailclient.BaseFragment
import cz.obrirel.emailclient.search.view.ISearchViewActions
import cz.obrirel.emailclient.search.viewmodel.ISearchViewModel
import cz.obrirel.emailclient.uiflow.IUiFlowController
import cz.obrirel.kommons.mvvm.IBindableView

/**
 * Each getter resolves again on every access, so it returns null whenever getScope() yields null.
 */
class SearchFragment : BaseFragment<ISearchViewModel, ISearchViewActions>(), ISearchViewActions {

    /**
     * @return The [IBindableView] for this fragment.
     */
    override val bindableView get() = getScope()?.obtain<IBindableView<ISearchViewModel, ISearchViewActions>>()


    /**
     * @return The [ISearchViewModel] for this fragment.
     */
    override val viewModel get() = getScope()?.obtain<ISearchViewModel>()

    /**
     * @return The [ISearchViewActions] for this fragment.
     */
    override val viewActions get() = getScope()?.obtain<ISearchViewActions>()

    override fun closeSearch() {
        // Goes back through the scope's IUiFlowController. If either the scope or the controller
        // is missing, nothing happens.
        getScope()?.obtain<IUiFlowController>()?.back()
    }
}
