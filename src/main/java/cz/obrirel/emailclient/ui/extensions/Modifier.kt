/*
 * Appends a modifier to the chain only when the condition holds, calling the builder lambda only
 * then.
 */
package cz.obrirel.emailclient.ui.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun Modifier.thenIf(condition: Boolean, other: @Composable () -> Modifier): Modifier =
    then(if (condition) other() else Modifier)
