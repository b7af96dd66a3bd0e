/*
 * Holds the shared brand colours that the palettes use as defaults and overrides.
 */
package cz.obrirel.emailclient.ui.theme

import androidx.compose.ui.graphics.Color

object BaseColors {

    val primary = Color(0xFFFC6723)
    val primaryDark = Color(0xFFC23500)
    val primaryLight = Color(0xFFFF9952)

    val orangeContainer = Color(0x12FC6723)
}
