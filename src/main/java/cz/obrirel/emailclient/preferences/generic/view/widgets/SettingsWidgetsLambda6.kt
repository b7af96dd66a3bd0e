/*
 * Draws the account settings drawable as a Material 3 icon. Its content description is null, so
 * accessibility services treat it as decorative.
 */
package cz.obrirel.emailclient.preferences.generic.view.widgets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import cz.obrirel.emailclient.R

@Composable
internal fun SettingsWidgetsLambda6() {
    Icon(
        painter = painterResource(R.drawable.ic_settings_account),
        contentDescription = null
    )
}
