/*
 * Click handler object for the fifth row, the first switch row; it does nothing.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

internal object SettingsWidgetsRowClick5 : (() -> Unit) {
    override fun invoke() {}
}
