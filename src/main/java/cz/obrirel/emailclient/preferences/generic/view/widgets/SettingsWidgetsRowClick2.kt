/*
 * Click handler object for the second sample row; invoke has an empty body.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

internal object SettingsWidgetsRowClick2 : (() -> Unit) {
    override fun invoke() {}
}
