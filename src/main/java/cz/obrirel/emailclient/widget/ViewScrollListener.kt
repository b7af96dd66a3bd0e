/*
 * Forwards each IViewScrollListener call to the listener held by scrollListenerProperty, passing
 * scrollView as the source. The property is read on every call rather than once.
 */
package cz.obrirel.emailclient.widget

import cz.obrirel.emailclient.app.AppScrollListenerProperty
import cz.obrirel.emailclient.app.EmailAppView
import cz.obrirel.emailclient.app.IViewScrollListener
import cz.obrirel.emailclient.app.ScrollState

class ViewScrollListener(private val scrollView: EmailAppView,
                         private val scrollListenerProperty: AppScrollListenerProperty
)
		: IViewScrollListener {

	override fun onScrolled(dx: Int, dy: Int) {

		scrollListenerProperty.get().onScrolled(scrollView, dx, dy)
	}

	override fun onScrollStateChanged(newState: ScrollState) {

		scrollListenerProperty.get().onScrollStateChanged(scrollView, newState)
	}
}
