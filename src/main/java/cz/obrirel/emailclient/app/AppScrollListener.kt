package cz.obrirel.emailclient.app

/**
 * Told how far a screen has scrolled and when its scroll state changes; this default ignores both.
 */
open class AppScrollListener {
    open fun onScrolled(view: EmailAppView, dx: Int, dy: Int) = Unit

    open fun onScrollStateChanged(view: EmailAppView, newState: ScrollState) = Unit
}
