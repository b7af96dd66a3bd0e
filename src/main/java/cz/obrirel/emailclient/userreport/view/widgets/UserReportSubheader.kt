/*
 * Shows a single line of secondary-colored 14sp text as a subheader row, plus a preview of it in
 * each supplied theme.
 */
package cz.obrirel.emailclient.userreport.view.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.ui.theme.EmailTheme
import cz.obrirel.emailclient.ui.theme.EmailThemePreview
import cz.obrirel.emailclient.ui.theme.ThemePreviewData

@Composable
fun UserReportSubheader(
    text: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes on the outer Box rather than the Row, so any size or placement
    // the caller sets wraps the padded row without replacing its 16dp side padding or minimum
    // height.
    Box(
        modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // With a 48dp minimum height and vertical centering, one line of text sits centered in at
        // least 48dp, while longer wrapped text can make the row taller.
        Row(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = 16.dp
                )
                .defaultMinSize(minHeight = 48.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                color = EmailTheme.colors.text.secondary,
                fontSize = 14.sp,
            )
        }
    }
}

/**
 * Rendered once for each AppTheme that ThemePreviewData supplies, wrapped in EmailThemePreview for
 * that theme.
 */
@Preview
@Composable
fun UserReportSubheaderPreview(
    @PreviewParameter(ThemePreviewData::class)
    theme: AppTheme
) = EmailThemePreview(theme) {
    UserReportSubheader(
        text = "Napište zprávu a přiložte screenshot",
    )
}
