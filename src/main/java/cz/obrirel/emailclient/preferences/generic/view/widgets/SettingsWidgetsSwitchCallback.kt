/*
 * Change listener for SettingsWidgetsSwitchContent that discards the new checked value, so nothing
 * is stored.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

internal object SettingsWidgetsSwitchCallback : ((Boolean) -> Unit) {
    override fun invoke(enabled: Boolean) {}
}
