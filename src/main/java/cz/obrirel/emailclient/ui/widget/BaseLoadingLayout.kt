/*
 * Shows a fixed-size circular progress spinner tinted with the email primary color.
 */
package cz.obrirel.emailclient.ui.widget

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cz.obrirel.emailclient.compose.LocalEmailColors

@Composable
fun BaseLoadingLayout(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier.size(32.dp),
        color = LocalEmailColors.current.primary,
        strokeWidth = 3.dp,
    )
}
