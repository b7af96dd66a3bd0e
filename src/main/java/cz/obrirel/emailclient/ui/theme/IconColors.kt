package cz.obrirel.emailclient.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Color constraints for icons.
 */
data class IconColors(
    val normal: Color,
    val disabled: Color,
)
