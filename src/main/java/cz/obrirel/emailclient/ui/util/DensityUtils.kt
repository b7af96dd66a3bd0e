/*
 * Converts pixels to Dp with the current composition's density, so only composable code can call
 * it.
 */
package cz.obrirel.emailclient.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun pxToDp(px: Int): Dp =
    with(LocalDensity.current) {
        px.toDp()
    }
