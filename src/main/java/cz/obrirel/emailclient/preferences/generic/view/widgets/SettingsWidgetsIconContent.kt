/*
 * Draws the account settings drawable as an Icon. Its contentDescription is null, so accessibility
 * services announce no text for it.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import cz.obrirel.emailclient.R

internal val SettingsWidgetsIconContent: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_settings_account), contentDescription = null)
}
