/*
 * Draws a small, alert-colored error message meant to sit under a text field, indented 16 dp from
 * the start edge, plus a preview that shows it with sample text.
 */
package cz.obrirel.emailclient.userreport.view.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cz.obrirel.emailclient.compose.LocalEmailColors
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.ui.theme.EmailThemePreview

@Composable
internal fun TextFieldErrorText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(start = 16.dp),
        color = LocalEmailColors.current.text.alert,
        fontSize = 12.sp
    )
}

@Composable
internal fun TextFieldErrorTextPreview(theme: AppTheme) {
    EmailThemePreview(theme) {
        TextFieldErrorText(text = "Input missing")
    }
}
