/*
 * Change listener for SettingsWidgetsSwitchContent2 that likewise discards the enabled value it
 * receives.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

internal object SettingsWidgetsSwitchCallback2 : ((Boolean) -> Unit) {
    override fun invoke(enabled: Boolean) {}
}
