/*
 * Holds the text colors for primary, secondary, alert and disabled text.
 */
package cz.obrirel.emailclient.ui.theme

import androidx.compose.ui.graphics.Color

data class TextColors(
    val primary: Color,
    val secondary: Color,
    val alert: Color,
    val disabled: Color,
)
