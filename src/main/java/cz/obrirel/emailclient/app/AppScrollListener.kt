package cz.obrirel.emailclient.app

/**
 * Scroll events of all screens, each tagged with the screen it comes from. The app sets its own
 * subclass to react to them (e.g. to move its bars); this one ignores them.
 */
open class AppScrollListener {

    /**
     * @param dx the vertical change since the last event
     * @param dy the absolute vertical scroll offset of the view
     */
    open fun onScrolled(scrollViewId: EmailAppView, dx: Int, dy: Int) {
    }

    open fun onScrollStateChanged(scrollViewId: EmailAppView, newState: ScrollState) {
    }
}
