/*
 * Click handler for the third row, which has only a header; invoking it does nothing.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

internal object SettingsWidgetsRowClick3 : (() -> Unit) {
    override fun invoke() {}
}
