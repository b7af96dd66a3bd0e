/*
 * Provides a zero-argument function object whose invoke does nothing.
 */
package cz.obrirel.emailclient.menu.view.widgets

internal object MenuItemWidgetsLambda1 : Function0<Unit> {
    override operator fun invoke() {
    }
}
