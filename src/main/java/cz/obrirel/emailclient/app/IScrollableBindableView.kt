package cz.obrirel.emailclient.app

import cz.obrirel.kommons.mvvm.IBindableView
import cz.obrirel.kommons.mvvm.IViewActions
import cz.obrirel.kommons.mvvm.IViewModel

/**
 * A bindable screen that reports its scroll position, under its own id, to the app's scroll
 * listener.
 */
interface IScrollableBindableView<M : IViewModel, A : IViewActions> : IBindableView<M, A> {
    val scrollViewId: EmailAppView

    /**
     * Reports the current scroll position again, e.g. when the screen comes back to the front.
     */
    fun propagateScrollState()
}
