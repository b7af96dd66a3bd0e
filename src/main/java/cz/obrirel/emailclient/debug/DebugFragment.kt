/*
 * Fragment whose view, actions and view model are looked up in its dependency scope on every
 * access; each getter yields null when no scope is attached.
 */
package cz.obrirel.emailclient.debug

import cz.obrirel.di.scope
import cz.obrirel.emailclient.BaseFragment
import cz.obrirel.emailclient.debug.view.IDebugView
import cz.obrirel.emailclient.debug.view.IDebugViewActions
import cz.obrirel.emailclient.debug.viewmodel.IDebugViewModel

class DebugFragment : BaseFragment<IDebugViewModel, IDebugViewActions>() {

    override val bindableView: IDebugView?
        get() = this.scope?.obtain()

    override val viewActions: IDebugViewActions?
        get() = this.scope?.obtain()

    override val viewModel: IDebugViewModel?
        get() = this.scope?.obtain()
}
