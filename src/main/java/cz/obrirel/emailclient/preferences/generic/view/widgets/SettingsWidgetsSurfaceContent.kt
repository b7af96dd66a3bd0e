/*
 * Wraps the six-row accounts column in a Material3 Surface, which supplies its background and
 * content colour.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal val SettingsWidgetsSurfaceContent: @Composable () -> Unit = {
    Surface(content = SettingsWidgetsAccountsContent)
}
