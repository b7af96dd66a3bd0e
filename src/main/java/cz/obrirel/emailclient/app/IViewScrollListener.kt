package cz.obrirel.emailclient.app

/** Scroll events of one scrolling view. */
interface IViewScrollListener {
    fun onScrolled(dx: Int, dy: Int)
    fun onScrollStateChanged(newState: ScrollState)
}
