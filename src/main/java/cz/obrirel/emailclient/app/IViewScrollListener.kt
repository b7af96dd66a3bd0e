package cz.obrirel.emailclient.app

/**
 * Told by a scrolling view how far it moved and when its scroll state changes.
 */
interface IViewScrollListener {
    fun onScrolled(dx: Int, dy: Int)
    fun onScrollStateChanged(newState: ScrollState)
}
