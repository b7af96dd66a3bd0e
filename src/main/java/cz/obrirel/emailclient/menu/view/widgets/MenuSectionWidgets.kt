/*
 * Building blocks for the menu layout: a full-width section caption in the theme's secondary text
 * colour and label-large style, and a horizontal rule with 8 dp of space above and below.
 */
package cz.obrirel.emailclient.menu.view.widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cz.obrirel.emailclient.ui.theme.EmailTheme

/** A section title of the menu. */
@Composable
fun MenuSection(label: String, modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so anything it sets sits outside the full
    // width and the 12/16/8 dp inset.
    Text(
        text = label,
        color = EmailTheme.colors.text.secondary,
        style = MaterialTheme.typography.labelLarge,
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 16.dp, bottom = 8.dp)
    )
}

@Composable
fun MenuDivider() {
    HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
}
