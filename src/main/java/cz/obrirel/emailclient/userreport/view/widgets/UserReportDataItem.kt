/*
 * Shows a diagnostic-data section whose header row toggles an animated, selectable block of text.
 * The stateless overload takes the expanded flag and a toggle callback from its caller. The
 * stateful overload keeps the flag itself and passes a lambda that flips it. The same flag drives
 * the header arrow's rotation and the body's visibility, and the body text goes through parseBold
 * so that <b>…</b> markup shows as bold spans.
 */
package cz.obrirel.emailclient.userreport.view.widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cz.obrirel.emailclient.R
import cz.obrirel.emailclient.ui.theme.EmailTheme
import cz.obrirel.emailclient.ui.theme.LightDarkThemesPreview
import cz.obrirel.emailclient.ui.widget.Spacer

@Composable
fun UserReportDataItem(
    diagnosticData: String,
) {
    // remember keeps the flag across recompositions, starting collapsed, but it is not saved
    // across configuration changes.
    var isExpanded by remember { mutableStateOf(false) }
    UserReportDataItem(diagnosticData, isExpanded) {
        isExpanded = !isExpanded
    }
}

@Composable
fun UserReportDataItem(
    diagnosticData: String,
    isExpanded: Boolean,
    onToggleExpand: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The whole row is clickable, so tapping either the label or the arrow toggles the
        // section.
        Row(
            modifier = Modifier.clickable { onToggleExpand() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            UserReportSubheader(
                text = stringResource(R.string.emailclient_userreport_diagnostic_data_label),
                modifier = Modifier.weight(1f),
            )

            ExpandableIcon(
                isExpanded = isExpanded,
                modifier = Modifier.align(Alignment.CenterVertically)
            )

            Spacer(16.dp)

        }

        // While collapsed, the body leaves the composition after the exit animation finishes.
        AnimatedVisibility(visible = isExpanded) {
            Column {
            Spacer(10.dp)

            // Wrapping the text lets the user select and copy the diagnostic data.
            SelectionContainer {
                Text(
                    text = diagnosticData.parseBold(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 25.dp),
                    color = EmailTheme.colors.text.primary,
                    fontSize = 12.sp
                )
            }
            }
        }
    }
}

@Composable
private fun ExpandableIcon(isExpanded: Boolean, modifier: Modifier) {
    // Expanding animates the rotation from 0 to 180 degrees, turning the down arrow upward;
    // collapsing animates it back.
    val rotation by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        label = "expand_icon"
    )
    Icon(
        painter = painterResource(R.drawable.ic_expand_down),
        contentDescription = null,
        modifier = modifier.rotate(rotation),
        tint = EmailTheme.colors.icon.normal,
    )
}

// Segments between <b> and </b> tags alternate with plain text, so every odd segment is bold.
private fun String.parseBold() = buildAnnotatedString {
    // For example, "a<b>b</b>c" splits into ["a", "b", "c"], and only index 1 is bold; text
    // without tags stays as one plain segment.
    split("<b>", "</b>").forEachIndexed { index, part ->
        if (index % 2 == 0) {
            append(part)
        } else {
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(part)
            }
        }
    }
}

@LightDarkThemesPreview
@Composable
fun UserReportDataItemCollapsedPreview() {
    LightDarkThemesPreview {
        // Uses the stateful overload, so the preview starts collapsed.
        UserReportDataItem(
            diagnosticData = "Some data",
        )
    }
}

@LightDarkThemesPreview
@Composable
fun UserReportDataItemPreview() {
    LightDarkThemesPreview {
        // Passes true with a no-op toggle, so the preview stays expanded.
        UserReportDataItem(
            "Some data",
            true
        ) {}
    }
}
