/*
 * Click handler object for the first sample row; invoking it does nothing.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

internal object SettingsWidgetsRowClick1 : (() -> Unit) {
    override fun invoke() {}
}
