/*
 * Click handler object for the sixth row, the one with the icon label; invoke is empty.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

internal object SettingsWidgetsRowClick6 : (() -> Unit) {
    override fun invoke() {}
}
