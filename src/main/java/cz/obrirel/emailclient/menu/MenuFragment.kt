/*
 * Menu fragment that looks up its view, view model and actions from the getScope scope on every
 * access, keyed by class with an empty qualifier.
 */
package cz.obrirel.emailclient.menu

import cz.obrirel.di.getScope
import cz.obrirel.emailclient.BaseFragment
import cz.obrirel.emailclient.menu.view.IMenuView
import cz.obrirel.emailclient.menu.view.IMenuViewActions
import cz.obrirel.emailclient.menu.viewmodel.IMenuViewModel

class MenuFragment : BaseFragment<IMenuViewModel, IMenuViewActions>() {

	/**
	 * Does nothing while no scope or view is available.
	 */
	fun propagateViewScrollState() {
		bindableView?.propagateScrollState()
	}

	override val bindableView: IMenuView?
		get() = getScope()?.obtain(IMenuView::class.java, "")

	override val viewModel: IMenuViewModel? get() = getScope()?.obtain(IMenuViewModel::class.java, "")

	override val viewActions: IMenuViewActions? get() = getScope()?.obtain(IMenuViewActions::class.java, "")

}
