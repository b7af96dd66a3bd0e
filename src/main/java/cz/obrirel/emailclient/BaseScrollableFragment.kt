/*
 * Adds scroll-state propagation on resume for fragments whose bindable view implements
 * IScrollableBindableView. For any other view the safe cast yields null and nothing happens.
 */
package cz.obrirel.emailclient

import cz.obrirel.emailclient.app.IScrollableBindableView
import cz.obrirel.kommons.mvvm.IViewActions
import cz.obrirel.kommons.mvvm.IViewModel

abstract class BaseScrollableFragment<VM : IViewModel, A : IViewActions> : BaseFragment<VM, A>() {

    @Suppress("UNCHECKED_CAST")
    val scrollableView: IScrollableBindableView<VM, A>?
        get() = bindableView as? IScrollableBindableView<VM, A>

    override fun onResume() {
        super.onResume()
        scrollableView?.propagateScrollState()
    }

}
