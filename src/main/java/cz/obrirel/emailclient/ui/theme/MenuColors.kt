/*
 * Holds the colors for the avatar background and the navigation drawer's icons and labels.
 */
package cz.obrirel.emailclient.ui.theme

import androidx.compose.ui.graphics.Color

data class MenuColors(
    val avatarBackground: Color,
    val navigationItemIcon: Color,
    val navigationItemLabel: Color,
)
