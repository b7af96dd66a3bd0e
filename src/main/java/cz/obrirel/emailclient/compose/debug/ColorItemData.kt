/*
 * Immutable record pairing a background and foreground color under a name.
 */
package cz.obrirel.emailclient.compose.debug

import androidx.compose.ui.graphics.Color

internal data class ColorItemData(
    val colorBackground: Color,
    val colorForeground: Color,
    val name: String
)
