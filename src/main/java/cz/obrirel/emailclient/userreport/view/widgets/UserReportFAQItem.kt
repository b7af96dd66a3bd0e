/*
 * Renders a frequent-problems section: a subheader followed by four tappable text rows, each
 * forwarding its click to the matching lambda the caller supplies. All rows go through the private
 * FaqButton, so their height, padding and text styling are set in one place. No state is held
 * here; all behavior comes from the callbacks.
 */
package cz.obrirel.emailclient.userreport.view.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.compose.LocalEmailColors
import cz.obrirel.emailclient.theme.AppTheme
import cz.obrirel.emailclient.ui.theme.EmailThemePreview

@Composable
fun UserReportFAQItem(
    onForgottenPasswordClick: () -> Unit,
    onSpamClick: () -> Unit,
    onMailerDaemonClick: () -> Unit,
    onDuplicateNotificationsClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        UserReportSubheader(
            text = stringResource(R.string.emailclient_frequent_problems)
        )

        // Rows appear in this fixed order, which differs from the parameter order, so match each
        // callback by name rather than by position.
        FaqButton(
            text = stringResource(R.string.emailclient_problem_duplicate_notifications),
            onClick = onDuplicateNotificationsClick
        )
        FaqButton(
            text = stringResource(R.string.emailclient_problem_forgotten_password),
            onClick = onForgottenPasswordClick
        )
        FaqButton(
            text = stringResource(R.string.emailclient_problem_spam),
            onClick = onSpamClick
        )
        FaqButton(
            text = stringResource(R.string.emailclient_problem_mailer_daemon),
            onClick = onMailerDaemonClick
        )
    }
}

@Composable
private fun FaqButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The click handler sits on the outer Box, so the whole row, padding included, acts as the
    // touch target.
    Box(
        modifier = modifier.clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        val itemInnerPadding = 16.dp
        // The 48.dp minimum height keeps one-line labels at a comfortable tap size; longer text
        // can grow the row taller, and the label stays vertically centered.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp)
                .padding(
                    start = itemInnerPadding,
                    end = itemInnerPadding
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The color is read from LocalEmailColors during composition, so it follows whichever
            // theme provider encloses this item.
            Text(
                text = text,
                color = LocalEmailColors.current.text.primary,
                fontSize = 14.sp
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun UserReportFAQItem(theme : AppTheme) {
    EmailThemePreview(theme) {
        Column {
            // Empty lambdas leave every row clickable but inert in the preview.
            UserReportFAQItem({}, {}, {}, {})
        }
    }
}
