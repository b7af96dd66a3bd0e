/*
 * Click handler object for the fourth sample row; invoking it does nothing.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

internal object SettingsWidgetsRowClick4 : (() -> Unit) {
    override fun invoke() {}
}
