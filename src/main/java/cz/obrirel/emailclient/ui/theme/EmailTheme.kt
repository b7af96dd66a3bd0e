/*
 * Exposes the EmailColors currently provided through LocalEmailColors to composable code.
 */
package cz.obrirel.emailclient.ui.theme

import androidx.compose.runtime.Composable
import cz.obrirel.emailclient.compose.LocalEmailColors

object EmailTheme {

    val colors: EmailColors
        @Composable
        get() = LocalEmailColors.current
}
