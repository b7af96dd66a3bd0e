/*
 * Holds a toolbar's two colors: its background and the content drawn over it.
 */
package cz.obrirel.emailclient.ui.theme

import androidx.compose.ui.graphics.Color

data class ToolbarColors(
    val background: Color,
    val content: Color,
)
