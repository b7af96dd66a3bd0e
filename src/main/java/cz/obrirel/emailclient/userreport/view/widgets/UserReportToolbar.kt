/*
 * Builds a toolbar on the shared Toolbar composable, with a fixed title, a back-arrow button in
 * the navigation slot and a text send button in the actions slot. Both callbacks are passed
 * unchanged to their buttons, so UserReportToolbar keeps no state and the caller decides what back
 * and send do. A private preview shows the layout in each supplied theme.
 */
package cz.obrirel.emailclient.userreport.view.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.ui.theme.EmailThemePreview
import cz.obrirel.emailclient.ui.theme.ThemePreviewData
import cz.obrirel.emailclient.ui.toolbar.Toolbar

@Composable
fun UserReportToolbar(
    onBackClicked: () -> Unit,
    onSendClicked: () -> Unit
) {
    Toolbar(
        title = {
            Text(
                text = "Odeslat hlášení",
                fontSize = 17.sp,
            )
        },
        navigationIcon = {
            Box(Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                IconButton(
                    onClick = onBackClicked,
                    content = {
                        Icon(Icons.Outlined.ArrowBack, null)
                    },
                )
            }
        },
        actions = {
            SendButton(
                onSendClicked = onSendClicked
            )
        }
    )
}

/**
 * SendButton is private and only wraps a TextButton with a fixed label, keeping the actions slot
 * above to a single call; onSendClicked is forwarded as is.
 */
@Composable
private fun SendButton(
    onSendClicked: () -> Unit
) {
    TextButton(
        onClick = onSendClicked,
        content = {
            Text(
                text = "Odeslat",
            )
        }
    )
}

@Preview
@Composable
private fun UserReportToolbarPreview(
    @PreviewParameter(ThemePreviewData::class)
    theme: AppTheme
) = EmailThemePreview(theme) {
    // The no-op callbacks only render the layout, with one preview per theme from
    // ThemePreviewData.
    UserReportToolbar(
        onBackClicked = {},
        onSendClicked = {}
    )
}
