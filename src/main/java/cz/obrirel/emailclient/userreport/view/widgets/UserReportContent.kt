/*
 * Lays out the user report form as one vertically scrolling column: the sender's email, an
 * editable message, diagnostic data, a divider, FAQ links and a bottom gap. The caller owns all
 * values and callbacks and passes them straight through to the item widgets. The column itself
 * only measures its height and hands that, with the shared scroll state, to the message item. A
 * night-mode preview renders it once for each theme from the preview data.
 */
package cz.obrirel.emailclient.userreport.view.widgets

import android.content.res.Configuration
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.ui.theme.EmailThemePreview
import cz.obrirel.emailclient.ui.theme.ThemePreviewData
import cz.obrirel.emailclient.ui.widget.Spacer

@Composable
internal fun UserReportContent(
    scrollState: ScrollState,
    email: String,
    message: String,
    isValidationEnabled: Boolean,
    diagnosticData: String,
    setMessage: (String) -> Unit,
    onForgottenPasswordClick: () -> Unit,
    onSpamClick: () -> Unit,
    onMailerDaemonClick: () -> Unit,
    onDuplicateNotificationsClick: () -> Unit,
) {

    // Starts at 0, so on the first composition the message item gets a height of 0. It recomposes
    // with the real value once layout has run, and remember keeps the value across recompositions.
    var screenHeight by remember { mutableStateOf(0) }

    // imePadding comes before verticalScroll, so the keyboard inset is taken off the area the
    // column scrolls within.
    Column(
        modifier = Modifier
            .imePadding()
            .fillMaxSize()
            .verticalScroll(scrollState)
            .onSizeChanged {
                // The height is in pixels. Each size change writes it back into state, which
                // recomposes the message item with the new value.
                screenHeight = it.height
            }
    ) {

        UserReportEmailItem(
            email = email,
        )

        // Shares the same scrollState that drives the column, together with the measured height.
        UserReportMessageItem(
            message = message,
            isValidationEnabled = isValidationEnabled,
            scrollState = scrollState,
            screenHeight = screenHeight,
            setMessage = setMessage,
        )

        UserReportDataItem(
            diagnosticData = diagnosticData,
        )

        HorizontalDivider()

        UserReportFAQItem(
            onForgottenPasswordClick = onForgottenPasswordClick,
            onSpamClick = onSpamClick,
            onMailerDaemonClick = onMailerDaemonClick,
            onDuplicateNotificationsClick = onDuplicateNotificationsClick,
        )

        // Adds 20 dp after the FAQ item as the last piece of the scrolled content.
        Spacer(20.dp)

    }

}

@Preview(
    name = "Themes",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 400,
    showBackground = true
)
@Composable
fun UserReportContentPreview(
    @PreviewParameter(ThemePreviewData::class) theme: AppTheme,
) = EmailThemePreview(theme) {
    Box(modifier = Modifier.padding(horizontal = 16.dp)) {
        // Uses an unremembered ScrollState at position 0 and an empty message with validation off,
        // so no validation state is shown.
        UserReportContent(
            scrollState = ScrollState(0),
            email = "user@mail.example",
            message = "",
            isValidationEnabled = false,
            diagnosticData = "OS: Android * Version: 16 * App: 2.61.0 * Device: Test * User: user@mail.example",
            setMessage = {},
            onForgottenPasswordClick = {},
            onSpamClick = {},
            onMailerDaemonClick = {},
            onDuplicateNotificationsClick = {}
        )
    }
}
