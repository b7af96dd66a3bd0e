package cz.obrirel.emailclient.app

import cz.obrirel.kommons.mvvm.IBindableView
import cz.obrirel.kommons.mvvm.IViewActions
import cz.obrirel.kommons.mvvm.IViewModel

/** A screen's view that reports its scrolling under its own id. */
interface IScrollableBindableView<M : IViewModel, A : IViewActions> : IBindableView<M, A> {
    val scrollViewId: EmailAppView

    /** Reports the current scroll position again, e.g. after the screen comes back. */
    fun propagateScrollState()
}
